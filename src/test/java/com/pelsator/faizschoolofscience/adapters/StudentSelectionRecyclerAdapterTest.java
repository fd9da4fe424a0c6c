/*
 * Signs in with a mobile number, opens the student list and taps one card, then checks what the
 * adapter does with the service's settings reply for that student. Some tests first edit
 * service.data(), which the service reads again on every request, to change that reply. tap treats
 * the closing of the progress dialog as the sign that the reply has come, and dearParents then
 * waits for the dialog that reply opens. The cases cover an alert shown before the student zone, a
 * zone that opens at once, Pay Now opening the fees screen, Cancel as the only choice, and a
 * broken reply that opens nothing.
 */
package com.pelsator.faizschoolofscience.adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelsator.faizschoolofscience.AppTestSupport;
import com.pelsator.faizschoolofscience.R;
import com.pelsator.faizschoolofscience.activitys.Common;
import com.pelsator.faizschoolofscience.activitys.FeesActivity;
import com.pelsator.faizschoolofscience.activitys.StudentZoneActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tapping a student opens the student zone, or the school's message with a fee option. */
public class StudentSelectionRecyclerAdapterTest extends AppTestSupport {

    /** Lists the students of the mobile number and taps the one at the position. */
    private void tap(String mobile, int position) {
        // signIn and openListed come from AppTestSupport. The position indexes the laid-out
        // children of studentRecycler, so it must be a row that is on screen.
        signIn(mobile);
        RecyclerView list = openListed().findViewById(R.id.studentRecycler);
        list.getChildAt(position).findViewById(R.id.card_click).performClick();
        // The reply has come once the progress dialog is closed
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> !progress.isShowing());
    }

    /** Waits for the "Dear parents" dialog. */
    private AlertDialog dearParents() {
        // The null check comes first because no dialog may exist yet when polling starts.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Dear parents".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void studentZoneOpensAfterTheAlertOrAtOnce() {
        tap("9876543210", 0);
        AlertDialog alert = dearParents();
        assertEquals("Results are out on the notice board.", shadowOf(alert).getMessage().toString());
        assertFalse(shadowOf(alert).isCancelable());
        // While the alert is up, no activity has started; the student zone opens only from the
        // alert's positive button.
        assertNull(shadowOf(app).getNextStartedActivity());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent zone = nextStarted();
        assertEquals(StudentZoneActivity.class.getName(), zone.getComponent().getClassName());
        assertEquals(0, zone.getIntExtra("pos", -1));

        // IsAlert "0": no alert
        tap("9123456780", 0);
        // The student zone starts straight from the tap, and by then Common already holds the
        // tapped student's name.
        zone = nextStarted();
        assertEquals(StudentZoneActivity.class.getName(), zone.getComponent().getClassName());
        assertEquals("Zoya Khan", Common.getPreferenceString(app, "StudentName", ""));
    }

    @Test
    public void payNowStoresTheStudentAndOpensFees() {
        // For this number, the student at position 1 gets the fee message instead of the plain
        // alert.
        tap("9876543210", 1);
        AlertDialog message = dearParents();
        assertEquals("Please pay the pending fee to open the student zone.", shadowOf(message).getMessage().toString());
        assertEquals("Pay Now", message.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent fees = nextStarted();
        assertEquals(FeesActivity.class.getName(), fees.getComponent().getClassName());
        // The flag is tested with a bitmask because other flags may be set as well.
        assertTrue((fees.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The chosen student's id, name, standard, division, GRN and SSYID are expected in the
        // MyPref preferences once Pay Now is clicked.
        SharedPreferences pref = app.getSharedPreferences("MyPref", 0);
        assertEquals("102", pref.getString("id", ""));
        assertEquals("Diya Shah", pref.getString("name", ""));
        assertEquals("3", pref.getString("std", ""));
        assertEquals("B", pref.getString("div", ""));
        assertEquals("G-102", pref.getString("grn", ""));
        assertEquals("22", pref.getString("SSYID", ""));
    }

    @Test
    public void withoutOnlineFeeOnlyCancelIsOffered() {
        // The change is made before the tap, so setting_Result returns Payonline_Fee "0" for the
        // second student. The dialog then labels its positive button Cancel and hides the negative
        // one.
        service.data().getAsJsonArray("students").get(1).getAsJsonObject()
                .getAsJsonObject("settings").addProperty("Payonline_Fee", "0");
        tap("9876543210", 1);
        AlertDialog message = dearParents();
        assertEquals("Cancel", message.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, message.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void replyMissingAKeyOpensNothing() {
        // setting_Result copies the settings object as it stands, so the reply simply lacks
        // MinFee_Amount.
        service.data().getAsJsonArray("students").get(0).getAsJsonObject()
                .getAsJsonObject("settings").remove("MinFee_Amount");
        tap("9876543210", 0);
        settle();
        // The progress dialog closed in tap stays the latest dialog, which shows that no message
        // dialog followed it.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
