/*
 * Static access to boolean settings shared by the whole app.
 */
package com.belvetec.marieclaire.helpers.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, read from its default SharedPreferences. A key never set reads false.
 */
public class Settings {

    private static SharedPreferences preferences;

    /**
     * Must run before getBoolean, which reads preferences and fails while that field is still
     * null.
     */
    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
