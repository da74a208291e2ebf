/*
 * Shows toasts without a caller context by using the one stored in UserManager.context, which must
 * be set before any call here.
 */
package com.valvovio.pelvalia.lib.utils;

import android.widget.Toast;

import com.valvovio.pelvalia.lib.UserManager;

/**
 * Toasts on the application context kept by UserManager.
 */
public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(UserManager.context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        // Resolves the resource text, then shows it like a string message.
        show(UserManager.context.getString(resId));
    }

    public static void showLong(String msg) {
        Toast.makeText(UserManager.context, msg, Toast.LENGTH_LONG).show();
    }
}
