package com.valvovio.pelvalia.category.dao;

import android.content.Context;

import com.valvovio.pelvalia.category.entity.VoiceHistory;

/** Last listened chapter per voice book, kept by the voice player (not in the tree yet). */
public class VoiceHistoryStore {

    public VoiceHistoryStore(Context context) {
    }

    /** null while nothing was listened to. */
    public VoiceHistory queryHistory(String bookId) {
        return null;
    }
}
