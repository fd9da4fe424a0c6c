/*
 * Robolectric tests of signing in against the school service: StudentLoginActivity asking for an
 * OTP, OTPVerifyActivity accepting a code that is typed or arrives by SMS, and the stored state
 * and device registration that a sign-in must leave. assertSignedIn is the shared final check, and
 * otpScreen opens the verify screen with the code the service issued.
 */
package com.pelsator.faizschoolofscience.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.SmsMessage;

import com.pelsator.faizschoolofscience.AppTestSupport;
import com.pelsator.faizschoolofscience.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Asking for an OTP, signing in with it, and catching it from an SMS. */
public class SignInTest extends AppTestSupport {

    /**
     * The service knows this number, issues it an OTP and registers its device under record 101.
     */
    private static final String MOBILE = "9876543210";

    private OTPVerifyActivity otpScreen(String otp) {
        Intent intent = new Intent(app, OTPVerifyActivity.class).putExtra("MOBILE", MOBILE).putExtra("OTP", otp);
        return Robolectric.buildActivity(OTPVerifyActivity.class, intent).setup().get();
    }

    private void assertSignedIn() {
        Intent next = nextStarted();
        assertEquals(StudentSelectionActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences pref = app.getSharedPreferences("MyPref", 0);
        assertTrue(pref.getBoolean("key_name", false));
        assertEquals(MOBILE, pref.getString("MOBILE", ""));
        // The device is registered on the number that signed in
        assertEquals(DEVICE_ID, service.deviceIds.get("101"));
        // The registration call must carry both the number and the ANDROID_ID that AppTestSupport
        // sets.
        assertTrue(service.calls.stream().anyMatch(c -> c.contains("UpdateDeviceIDwithOTP?Mobile=" + MOBILE + "&DeviceID=" + DEVICE_ID)));
    }

    @Test
    public void loginAsksForOtpAndOpensVerification() {
        StudentLoginActivity login = Robolectric.buildActivity(StudentLoginActivity.class).setup().get();
        login.user_mobile.setText(MOBILE);
        login.signin.performClick();

        Intent next = nextStarted();
        assertEquals(OTPVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MOBILE, next.getStringExtra("MOBILE"));
        // The OTP passed on is the one the service issued for this number.
        assertEquals(service.otps.get(MOBILE), next.getStringExtra("OTP"));

        // An unknown number gets no OTP, so the screen shows a toast and opens nothing;
        // nextStarted has already taken the earlier intent.
        login.user_mobile.setText("9000000000");
        login.signin.performClick();
        waitFor(() -> "Invalid Login".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void signedInUserGoesStraightOn() {
        signIn(MOBILE);
        StudentLoginActivity login = Robolectric.buildActivity(StudentLoginActivity.class).setup().get();

        Intent next = nextStarted();
        assertEquals(StudentSelectionActivity.class.getName(), next.getComponent().getClassName());
        // The login screen finishes itself, so back does not return to it.
        assertTrue(login.isFinishing());
    }

    @Test
    public void typedOtpSignsIn() {
        OTPVerifyActivity activity = otpScreen("48213");
        // Setting the text without a click is enough, because the screen checks the code as the
        // text changes.
        activity.user_otp.setText("48213");
        assertSignedIn();
    }

    @Test
    public void wrongOrEmptyOtpIsRefused() {
        OTPVerifyActivity activity = otpScreen("48213");
        for (String typed : new String[]{"11111", ""}) {
            // Resetting keeps the first toast from satisfying the second assertion.
            ShadowToast.reset();
            activity.user_otp.setText(typed);
            activity.signinotp.performClick();
            assertEquals("Invalid Login", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(app).getNextStartedActivity());
        // A refused code registers no device.
        assertTrue(service.deviceIds.isEmpty());
    }

    @Test
    public void smsWithCodeFillsFieldAndSignsIn() {
        OTPVerifyActivity activity = otpScreen("48213");
        // The broadcast carries the PDU array and its format, the extras an SMS receiver reads.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{deliverPdu("48213 is your OTP to sign in.")})
                .putExtra("format", SmsMessage.FORMAT_3GPP);
        app.sendBroadcast(sms);

        waitFor(() -> activity.user_otp.getText().toString().equals("48213"));
        assertSignedIn();
        // Signed in once: one registration, one student selection screen
        settle();
        // Settling first gives any second sign-in time to show up before the count is checked.
        assertEquals(1, service.calls.stream().filter(c -> c.contains("UpdateDeviceIDwithOTP")).count());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A GSM SMS-DELIVER PDU with the text in UCS-2, as the radio hands it to the platform. */
    private static byte[] deliverPdu(String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // UCS-2 uses two bytes per character, so the 29-character message gives 58 body bytes.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        byte[] head = {0x00, 0x04, 0x04, (byte) 0x81, 0x21, 0x43, 0x00, 0x08, 0x62, 0x21, 0x71, 0x21, 0x43, 0x00, 0x00};
        pdu.write(head, 0, head.length);
        // The body's byte count, 58 here, is written as one byte just before the body.
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }
}
