/*
 * Reads and writes app settings in one private preferences file. init must run first, because
 * prefs dereferences appContext.
 */
package com.telbenex.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in one SharedPreferences file. ThemeApplication gives it its context at
 * start, so every screen can use it.
 */
public class SettingUtils {

    private static final String PREFS_NAME = "theme_settings";

    private static Context appContext;

    public static void init(Context context) {
        // The application context outlives any Activity that is passed in.
        appContext = context.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        // apply changes the in-memory value at once and writes it to disk in the background.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        // defValue is returned when the key is unset.
        return prefs().getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
