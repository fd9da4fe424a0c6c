/*
 * Empty fragment for the earlier leave requests tab, at position 1 of PagerAdapter.
 */
package com.pelsator.faizschoolofscience.fragments;

import android.support.v4.app.Fragment;

public class FragmentOldLeaveReq extends Fragment {
}
