/*
 * Looks up a string resource through UserManager's application context, so no Activity is needed.
 */
package com.valvovio.pelvalia.reading.utils;

import com.valvovio.pelvalia.lib.UserManager;

public class ResourceUtils {

    public static String getString(int resId) {
        return UserManager.getContext().getString(resId);
    }
}
