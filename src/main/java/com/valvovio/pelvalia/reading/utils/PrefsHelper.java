/*
 * Keeps one process-wide wrapper around the "IReader_pref" shared preferences, opened through the
 * UserManager context, with int and boolean getters and savers. Each save commits synchronously
 * through one editor that the constructor creates, so the value is written when the call returns.
 */
package com.valvovio.pelvalia.reading.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvovio.pelvalia.lib.UserManager;

public class PrefsHelper {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private static PrefsHelper instance = null;

    private PrefsHelper() {
        prefs = UserManager.getContext().getSharedPreferences("IReader_pref", Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();
    }

    /**
     * Lazy creation with a second null check inside the class lock, so threads that race past the
     * first check still construct the helper once.
     */
    public static PrefsHelper getInstance() {
        if (instance == null)
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    instance = new PrefsHelper();
                }
            }
        return instance;
    }

    public void saveInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void saveBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }
}
