/*
 * Each call looks the preferences up again from the given Context and reads or writes one key, so
 * callers need no setup and any Context of the app reaches the same values.
 */
package com.evtelin.asahotak.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's one shared preferences file. Progress, coins, theme and sound of
 * every screen are read and written here, each value under its own key.
 */
public class PreferenceStore {

    private static SharedPreferences prefs(Context context) {
        // Uses the package name plus "_preferences", the same file name the platform's default
        // shared preferences use, in private mode.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply updates the in-memory values at once and writes to disk later, so a get straight
        // after a put already sees the new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
