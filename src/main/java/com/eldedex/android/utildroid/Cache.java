package com.eldedex.android.utildroid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A small key-value store of the application, kept in the preferences file UTILDROID_CACHE.
 * Each getter returns the stored value of the default's type, or the default when the key is absent.
 */
public class Cache {

    private static final String PREFERENCES_NAME = "UTILDROID_CACHE";

    private static SharedPreferences getPreferences() {
        return UtildroidApplication.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static boolean has(String key) {
        return getPreferences().contains(key);
    }

    public static void put(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static void put(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static String get(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static int get(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public static long get(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public static boolean get(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }
}
