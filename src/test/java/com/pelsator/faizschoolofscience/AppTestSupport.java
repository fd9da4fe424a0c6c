package com.pelsator.faizschoolofscience;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.pelsator.faizschoolofscience.activitys.StudentSelectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import schoolservice.SchoolService;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in school service for each test and waits on the app's background work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    public static final String DEVICE_ID = "5d41402abc4b2a76";

    protected SchoolService service;
    protected Application app;

    @Before
    public void startService() throws Exception {
        service = new SchoolService().start();
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
    }

    @After
    public void stopService() {
        service.stop();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Gives replies still on their way time to arrive, then runs what they posted to the main thread. */
    public static void settle() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> true);
    }

    /** Waits for the next activity the app starts. */
    protected Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens student selection and waits until the students of the default year are listed. */
    protected static StudentSelectionActivity openListed() {
        StudentSelectionActivity activity = Robolectric.buildActivity(StudentSelectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.studentRecycler);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return activity;
    }

    /** Stores a sign-in as OTPVerifyActivity does. */
    protected void signIn(String mobile) {
        app.getSharedPreferences("MyPref", 0).edit().putBoolean("key_name", true).putString("MOBILE", mobile).apply();
    }
}
