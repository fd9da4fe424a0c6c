/*
 * Base activity for the app's screens, adding one helper that reports whether a package is
 * installed.
 */
package com.pelsator.faizschoolofscience.activitys;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    public boolean appInstalledOrNot(Context context, String packageName) {
        try {
            // Asking for package info is the check: a known package returns normally, while an
            // unknown name throws NameNotFoundException, which yields false.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
