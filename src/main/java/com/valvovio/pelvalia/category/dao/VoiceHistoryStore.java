/*
 * Keeps one last-heard chapter per voice book in SharedPreferences, storing the chapter id under
 * the book id and the chapter name under the book id plus _name.
 */
package com.valvovio.pelvalia.category.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvovio.pelvalia.category.entity.VoiceHistory;

/** Last listened chapter per voice book, written by VoiceDetailActivity when a chapter starts. */
public class VoiceHistoryStore {
    private final SharedPreferences prefs;

    public VoiceHistoryStore(Context context) {
        prefs = context.getSharedPreferences("voice_history", Context.MODE_PRIVATE);
    }

    /** null while nothing was listened to. */
    public VoiceHistory queryHistory(String bookId) {
        // The id key alone decides whether history exists; a saved chapter id of 12 comes back as
        // the string "12".
        String id = prefs.getString(bookId, null);
        return id == null ? null : new VoiceHistory(id, prefs.getString(bookId + "_name", ""));
    }

    public void saveHistory(String bookId, int chapterId, String chapterName) {
        prefs.edit().putString(bookId, String.valueOf(chapterId)).putString(bookId + "_name", chapterName).apply();
    }
}
