/*
 * Converts a 0 to 255 level to the window's 0 to 1 brightness, and reads the system brightness and
 * its auto mode through Settings.System.
 */
package com.valvovio.pelvalia.reading.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Window brightness on a 0..255 scale, and the system brightness settings.
 */
public class BrightnessUtils {

    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // For example, 128 gives about 0.50, and 0 is raised to 1, about 0.004, so the window
        // never gets 0.
        lp.screenBrightness = Math.max(brightness, 1) / 255f;
        activity.getWindow().setAttributes(lp);
    }

    public static int getSystemBrightness(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    public static boolean isAutoBrightness(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0)
                == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }
}
