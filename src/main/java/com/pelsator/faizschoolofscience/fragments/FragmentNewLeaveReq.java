/*
 * Empty fragment for the new leave request tab, at position 0 of PagerAdapter.
 */
package com.pelsator.faizschoolofscience.fragments;

import android.support.v4.app.Fragment;

public class FragmentNewLeaveReq extends Fragment {
}
