/*
 * Student zone screen, which the tests use as a plain host activity for adapters and fragments.
 */
package com.pelsator.faizschoolofscience.activitys;

public class StudentZoneActivity extends BaseActivity {
}
