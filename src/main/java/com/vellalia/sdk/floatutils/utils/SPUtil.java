/*
 * Reads and writes boolean flags in the leyo_sp preferences file, which is private to the app.
 */
package com.vellalia.sdk.floatutils.utils;

import android.content.Context;

/**
 * Flags kept in the app's SharedPreferences; an unset flag reads false.
 */
public class SPUtil {
    private static final String SP_NAME = "leyo_sp";

    public static boolean getBooleanSP(Context context, String key) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setBooleanSP(Context context, String key, boolean value) {
        // apply writes to disk in the background, but a later get in the same process already sees
        // the new value.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
