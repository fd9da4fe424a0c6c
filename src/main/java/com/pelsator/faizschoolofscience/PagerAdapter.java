/*
 * Supplies a tab pager with fragments: position 0 gets a new FragmentNewLeaveReq and position 1 a
 * new FragmentOldLeaveReq.
 */
package com.pelsator.faizschoolofscience;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelsator.faizschoolofscience.fragments.FragmentNewLeaveReq;
import com.pelsator.faizschoolofscience.fragments.FragmentOldLeaveReq;

public class PagerAdapter extends FragmentStatePagerAdapter {

	int mNumOfTabs;

	/**
	 * getCount reports this tab count, so it should not exceed 2, since getItem returns null past
	 * position 1.
	 */
	public PagerAdapter(FragmentManager fm, int NumOfTabs) {
		super(fm);
		this.mNumOfTabs = NumOfTabs;
	}

	@Override
	public Fragment getItem(int position) {

		switch (position) {
		case 0:
			FragmentNewLeaveReq fRegNewReq = new FragmentNewLeaveReq();
			return fRegNewReq;

		case 1:
			FragmentOldLeaveReq fOldReq = new FragmentOldLeaveReq();
			return fOldReq;

		default:
			return null;
		}
	}

	@Override
	public int getCount() {
		return mNumOfTabs;
	}

}
