/*
 * Keeps an int play status per chapter in SharedPreferences, keyed by the chapter id written as a
 * decimal string.
 */
package com.valvovio.pelvalia.category.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvovio.pelvalia.category.entity.VoicePlayInfo;

/** Play state per voice chapter, written by VoiceDetailActivity (1 once played through). */
public class VoicePlayInfoStore {
    private final SharedPreferences prefs;

    public VoicePlayInfoStore(Context context) {
        prefs = context.getSharedPreferences("voice_play", Context.MODE_PRIVATE);
    }

    /** null while the chapter was never played. */
    public VoicePlayInfo getPlayInfo(int chapterId) {
        String key = String.valueOf(chapterId);
        // contains tells "never played" apart from a stored 0, so after savePlayInfo(7, 0),
        // getPlayInfo(7) returns an info with status 0, not null.
        return prefs.contains(key) ? new VoicePlayInfo(chapterId, prefs.getInt(key, 0)) : null;
    }

    public void savePlayInfo(int chapterId, int playstatus) {
        prefs.edit().putInt(String.valueOf(chapterId), playstatus).apply();
    }
}
