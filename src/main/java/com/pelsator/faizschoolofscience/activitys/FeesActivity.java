/*
 * Fees screen, with no behavior beyond the base activity.
 */
package com.pelsator.faizschoolofscience.activitys;

public class FeesActivity extends BaseActivity {
}
