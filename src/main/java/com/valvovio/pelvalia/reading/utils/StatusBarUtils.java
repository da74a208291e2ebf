/*
 * Changes bar visibility in two independent ways: window flags for the translucent and fullscreen
 * status bar, and system UI flags set on the decor view for immersive mode.
 */
package com.valvovio.pelvalia.reading.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Status and navigation bar visibility of the reader window.
 */
public class StatusBarUtils {

    public static void applyToolbarStyle(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void resetSystemUi(Activity activity) {
        ui(activity, View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static void showSystemBars(Activity activity) {
        ui(activity, View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static void hideSystemBars(Activity activity) {
        // Sticky immersive mode: a swipe shows the bars briefly, and they hide again without app
        // code.
        ui(activity, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private static void ui(Activity activity, int flags) {
        // setSystemUiVisibility replaces the whole flag set, so each call here undoes the previous
        // one.
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
