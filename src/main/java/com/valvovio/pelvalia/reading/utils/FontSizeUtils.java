/*
 * Resolves sizes against the application context from UserManager. sp values convert through the
 * display metrics, and system bar heights come from platform dimen resources looked up by name.
 */
package com.valvovio.pelvalia.reading.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.valvovio.pelvalia.lib.UserManager;

/**
 * Screen metrics of the app context.
 */
public class FontSizeUtils {

    public static DisplayMetrics getDisplayMetrics() {
        return UserManager.getContext().getResources().getDisplayMetrics();
    }

    public static int toPixels(int sp) {
        // For example, 18 sp at a scaled density of 3 gives 54; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics());
    }

    public static int getStatusBarHeight() {
        return dimen("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return dimen("navigation_bar_height");
    }

    private static int dimen(String name) {
        Resources r = UserManager.getContext().getResources();
        int id = r.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the platform lacks the resource, so the height then reads
        // as 0.
        return id > 0 ? r.getDimensionPixelSize(id) : 0;
    }
}
