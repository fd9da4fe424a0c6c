/*
 * Static helpers that read and write string values in the private preference file CommonPref,
 * which every caller reaches through the same name.
 */
package com.pelsator.faizschoolofscience.activitys;

import android.content.Context;
import android.content.SharedPreferences;

public class Common {

    private static final String PREF_NAME = "CommonPref";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setPreferenceString(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after this sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getPreferenceString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }
}
