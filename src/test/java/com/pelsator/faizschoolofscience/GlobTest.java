/*
 * Robolectric tests of Glob's helpers: isOnline against the active network, the toast from
 * netNotAvail, and display width and height in pixels. Each test builds its own state, so the
 * tests share nothing and can run in any order.
 */
package com.pelsator.faizschoolofscience;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelsator.faizschoolofscience.activitys.StudentZoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The online check, its toast, and the display size. */
@RunWith(RobolectricTestRunner.class)
public class GlobTest {

    @Test
    public void onlineOnlyWithAConnectedNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric starts with a connected active network, so the check passes before any
        // change.
        assertTrue(Glob.isOnline(context));

        // A network that exists but is disconnected must count as offline, and so must having no
        // active network at all.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(Glob.isOnline(context));
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(Glob.isOnline(context));

        Glob.netNotAvail(context);
        // The expected text must match the toast exactly as Glob shows it.
        assertEquals("Netwot not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void displaySizeInPixels() {
        StudentZoneActivity activity = Robolectric.buildActivity(StudentZoneActivity.class).setup().get();
        // At xhdpi one dp is two pixels, so 360 dp gives 720 and 640 dp gives 1280.
        assertEquals(720, Glob.getDisplayWidth(activity));
        assertEquals(1280, Glob.getDisplayHeight(activity));
    }
}
