package com.valvovio.pelvalia.category.db;

import android.content.Context;

import com.valvovio.pelvalia.category.entity.VoicePlayInfo;

/** Play state per voice chapter, kept by the voice player (not in the tree yet). */
public class VoicePlayInfoStore {

    public VoicePlayInfoStore(Context context) {
    }

    /** null while the chapter was never played. */
    public VoicePlayInfo getPlayInfo(int chapterId) {
        return null;
    }
}
