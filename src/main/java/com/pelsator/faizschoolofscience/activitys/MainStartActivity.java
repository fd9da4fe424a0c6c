/*
 * Alternate start screen, chosen after sign-in when TheameOption is "1".
 */
package com.pelsator.faizschoolofscience.activitys;

public class MainStartActivity extends BaseActivity {
}
