/*
 * Robolectric tests of StudentSelectionActivity against the school service. They cover listing a
 * number's students for the default year, switching year from the popup, ignoring a years reply
 * that is an error page, signing out when single login finds another device, logging visits once,
 * showing the stored top banner, and closing on back or home. Most tests store a sign-in first,
 * because the screen requests students for the stored mobile.
 */
package com.pelsator.faizschoolofscience.activitys;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelsator.faizschoolofscience.AppTestSupport;
import com.pelsator.faizschoolofscience.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The student selection screen. */
public class StudentSelectionTest extends AppTestSupport {

    /**
     * MOBILE has two students in the default year and one in the other; SINGLE_LOGIN_MOBILE owns
     * record 201, which at first is not registered to this device.
     */
    static final String MOBILE = "9876543210";
    static final String SINGLE_LOGIN_MOBILE = "9123456780";

    /**
     * Reads a row's student name button; the rows must already be laid out.
     */
    static TextView name(RecyclerView list, int position) {
        return list.getChildAt(position).findViewById(R.id.btnStudent);
    }

    @Test
    public void listsStudentsOfDefaultYearWithPhotoAndFont() {
        signIn(MOBILE);
        StudentSelectionActivity activity = openListed();
        RecyclerView list = activity.findViewById(R.id.studentRecycler);

        // The year label shows the default year before any choice is made.
        assertEquals("2025-2026", ((TextView) activity.findViewById(R.id.tv_yaer_pop)).getText().toString());
        assertEquals(2, list.getChildCount());
        assertEquals("Aarav Shah", name(list, 0).getText().toString());
        assertEquals("Diya Shah", name(list, 1).getText().toString());
        // The photo view holds a drawable once the row binds, and the wait below confirms that
        // record 101's photo was also fetched from the service.
        assertNotNull(((android.widget.ImageView) list.getChildAt(0).findViewById(R.id.userimg)).getDrawable());
        waitFor(() -> service.calls.stream().anyMatch(c -> c.endsWith("/Student/101.png")));
        // NILKANTH from assets, bold at 22sp, for Diya only; a missing asset would throw
        assertEquals(Typeface.BOLD, name(list, 1).getTypeface().getStyle());
        // getTextSize reports pixels, which equal sp at the default mdpi density Robolectric uses.
        assertEquals(22f, name(list, 1).getTextSize(), 0.01);
        assertEquals(18f, name(list, 0).getTextSize(), 0.01);
    }

    @Test
    public void pickingAnotherYearReloadsTheList() {
        signIn(MOBILE);
        StudentSelectionActivity activity = openListed();
        RecyclerView list = activity.findViewById(R.id.studentRecycler);
        // Waiting for the years reply gives the popup something to list.
        waitFor(() -> !activity.ResponceYearDialog.equals(""));

        activity.findViewById(R.id.tv_yaer_pop).performClick();
        RecyclerView years = activity.rv_std;
        // The popup's list is not laid out in the test by itself, so it is measured and laid out
        // here before its rows are read.
        years.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        years.layout(0, 0, 300, years.getMeasuredHeight());
        assertEquals(2, years.getChildCount());
        TextView year = years.getChildAt(0).findViewById(R.id.tv_yaers);
        assertEquals("2024-2025", year.getText().toString());
        year.performClick();

        assertEquals("2024-2025", ((TextView) activity.findViewById(R.id.tv_yaer_pop)).getText().toString());
        // The other year has one student, and both the adapter count and the laid-out rows must
        // show it.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        // Choosing 2024-2025 must request that year's students with YearID 1 for the same number.
        assertTrue(service.calls.stream().anyMatch(c -> c.contains("GetStudent_Profile1?Mobile=" + MOBILE + "&YearID=1")));
        assertFalse(activity.popupWindow.isShowing());
    }

    @Test
    public void yearsErrorPageIsNotOfferedAsYears() {
        // Without years in its data the service answers A_SchoolYears with an error page
        service.data().remove("years");
        signIn(MOBILE);
        StudentSelectionActivity activity = Robolectric.buildActivity(StudentSelectionActivity.class).setup().get();
        // The screen asks for years twice; waiting for the second call and then settling lets
        // every reply be handled before the popup opens.
        waitFor(() -> service.calls.stream().filter(c -> c.contains("A_SchoolYears")).count() == 2);
        settle();

        activity.findViewById(R.id.tv_yaer_pop).performClick();
        // No adapter means no year rows were built from the error page.
        assertNull(activity.rv_std.getAdapter());
    }

    @Test
    public void singleLoginSignsOutAnotherDevice() {
        signIn(SINGLE_LOGIN_MOBILE);
        // SingleLogin "1" is the flag StudentLoginActivity stores from the login reply.
        Common.setPreferenceString(app, "SingleLogin", "1");
        StudentSelectionActivity activity = Robolectric.buildActivity(StudentSelectionActivity.class).setup().get();

        Intent next = nextStarted();
        assertEquals(StudentLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Successfully Signout!!!", ShadowToast.getTextOfLatestToast());
        // Signing out clears the stored sign-in flag.
        assertFalse(app.getSharedPreferences("MyPref", 0).getBoolean("key_name", true));
        assertTrue(activity.isFinishing());

        // Once this device is the registered one, the list shows
        signIn(SINGLE_LOGIN_MOBILE);
        // Registering this device's ID on record 201 is what lets the same number through.
        service.deviceIds.put("201", DEVICE_ID);
        activity = openListed();
        RecyclerView list = activity.findViewById(R.id.studentRecycler);
        assertFalse(activity.isFinishing());
        assertEquals("Zoya Khan", name(list, 0).getText().toString());
    }

    @Test
    public void visitIsLoggedOncePerInstall() {
        signIn(MOBILE);
        openListed();
        // One visit is logged per listed student, in list order, each with the device ID.
        waitFor(() -> service.visits.size() == 2);
        assertEquals("11", service.visits.get(0).get("StudentId"));
        assertEquals("12", service.visits.get(1).get("StudentId"));
        assertEquals(DEVICE_ID, service.visits.get(0).get("deviceId"));

        openListed();
        // A second opening loads the profile again but must not log the visits again.
        waitFor(() -> service.calls.stream().filter(c -> c.contains("GetStudent_Profile1")).count() == 2);
        assertEquals(2, service.visits.size());
    }

    @Test
    public void activeBannerShowsAndOpensItsLink() {
        // These are the keys that StudentLoginActivity.GetBanner stores for the Std Top banner.
        Common.setPreferenceString(app, "StdTopType", "Std Top");
        Common.setPreferenceString(app, "StdTopActive", "True");
        Common.setPreferenceString(app, "StdTopImage", "http://campus.example//Schools/campus.example//Banner/std-top.png");
        Common.setPreferenceString(app, "StdTopUrl", "https://school.example/admissions");
        StudentSelectionActivity activity = Robolectric.buildActivity(StudentSelectionActivity.class).setup().get();
        View banner = activity.findViewById(R.id.layout_image2);
        // An Active value of True shows the banner, and False, set below, hides it.
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The tap opens the stored Url as a plain view intent.
        assertEquals("https://school.example/admissions", view.getDataString());

        Common.setPreferenceString(app, "StdTopActive", "False");
        activity = Robolectric.buildActivity(StudentSelectionActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_image2).getVisibility());
    }

    @Test
    public void backAndHomeCloseTheScreen() {
        StudentSelectionActivity activity = Robolectric.buildActivity(StudentSelectionActivity.class).setup().get();
        // The back layout and the home menu item each finish the screen, and neither needs a
        // sign-in.
        activity.findViewById(R.id.lay_back).performClick();
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(StudentSelectionActivity.class).setup().get();
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
