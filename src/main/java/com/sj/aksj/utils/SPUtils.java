/*
 * Each call reopens the private preferences file aksj through Super.getContext(), so Super must
 * hold a context before any of these run. Writes use apply, which returns before the disk write,
 * while clear uses commit, which waits for it.
 */
package com.sj.aksj.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sj.aksj.base.Super;

/**
 * The app's SharedPreferences, opened on the application Context of Super.
 */
public class SPUtils {
    private static SharedPreferences sp() {
        return Super.getContext().getSharedPreferences("aksj", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * Throws ClassCastException if the key holds another type, for example a value written by
     * put(key, boolean).
     */
    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public static void clear() {
        sp().edit().clear().commit();
    }
}
