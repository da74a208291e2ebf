/*
 * init must run before any upload; it stores the application context, not the given one, so no
 * Activity is kept.
 */
package com.valvovio.pelvalia.utils;

import android.content.Context;

/**
 * Keeps the application context for the WiFi transfer code.
 */
public class AppUtils {
    public static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
