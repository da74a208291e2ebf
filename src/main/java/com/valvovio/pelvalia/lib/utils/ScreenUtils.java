/*
 * Screen size helpers; those without a context read system-wide metrics, which ignore any
 * app-level density or configuration override.
 */
package com.valvovio.pelvalia.lib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen metrics; the context-free methods use the system resources.
 */
public class ScreenUtils {

    public static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(int dp) {
        // Rounds to the nearest pixel: 10dp at density 2.75 is 27.5 + 0.5 = 28.
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context ctx) {
        // Reports the width in the current orientation, so it changes on rotation.
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }
}
