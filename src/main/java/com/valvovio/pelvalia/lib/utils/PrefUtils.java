/*
 * Thin wrappers over one private preferences file: reads fall back to null, 0 or false unless a
 * default is given, and writes use apply(), so they are saved in the background while the
 * in-memory value updates at once.
 */
package com.valvovio.pelvalia.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static SharedPreferences access, all in one file named "config".
 */
public class PrefUtils {

    /**
     * Fetched on every call; the platform keeps the instance per file name, so all callers share
     * the same data.
     */
    private static SharedPreferences sp(Context ctx) {
        return ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** null when absent. */
    public static String getString(Context ctx, String key) {
        return getString(ctx, key, null);
    }

    public static String getString(Context ctx, String key, String def) {
        return sp(ctx).getString(key, def);
    }

    public static void putString(Context ctx, String key, String value) {
        sp(ctx).edit().putString(key, value).apply();
    }

    /**
     * A key must be read with the type it was written with; reading a string key as int throws
     * ClassCastException.
     */
    public static int getInt(Context ctx, String key) {
        return getInt(ctx, key, 0);
    }

    public static int getInt(Context ctx, String key, int def) {
        return sp(ctx).getInt(key, def);
    }

    public static void putInt(Context ctx, String key, int value) {
        sp(ctx).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context ctx, String key) {
        return getBoolean(ctx, key, false);
    }

    public static boolean getBoolean(Context ctx, String key, boolean def) {
        return sp(ctx).getBoolean(key, def);
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        sp(ctx).edit().putBoolean(key, value).apply();
    }

    public static boolean contains(Context ctx, String key) {
        return sp(ctx).contains(key);
    }

    /**
     * Removing an absent key is a no-op.
     */
    public static void remove(Context ctx, String key) {
        sp(ctx).edit().remove(key).apply();
    }
}
