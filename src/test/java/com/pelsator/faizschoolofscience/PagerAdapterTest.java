/*
 * Checks that PagerAdapter, built with a tab count of two, reports two pages and maps each
 * position to its leave request fragment.
 */
package com.pelsator.faizschoolofscience;

import com.pelsator.faizschoolofscience.activitys.StudentZoneActivity;
import com.pelsator.faizschoolofscience.fragments.FragmentNewLeaveReq;
import com.pelsator.faizschoolofscience.fragments.FragmentOldLeaveReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The leave request tabs. */
@RunWith(RobolectricTestRunner.class)
public class PagerAdapterTest {

    @Test
    public void newRequestThenOldRequests() {
        // The activity is built only to supply a support fragment manager.
        StudentZoneActivity activity = Robolectric.buildActivity(StudentZoneActivity.class).setup().get();
        PagerAdapter adapter = new PagerAdapter(activity.getSupportFragmentManager(), 2);
        assertEquals(2, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof FragmentNewLeaveReq);
        assertTrue(adapter.getItem(1) instanceof FragmentOldLeaveReq);
        // A position past the last tab yields null rather than throwing.
        assertNull(adapter.getItem(2));
    }
}
