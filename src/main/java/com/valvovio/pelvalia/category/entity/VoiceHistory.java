/*
 * Immutable pair of a chapter id string and a chapter name, built by VoiceHistoryStore from its
 * two stored values.
 */
package com.valvovio.pelvalia.category.entity;

/** Last listened chapter of a voice book: its id and name. */
public class VoiceHistory {
    private String historychapter_id;
    private String chapter_name;

    public VoiceHistory(String historychapterId, String chapterName) {
        this.historychapter_id = historychapterId;
        this.chapter_name = chapterName;
    }

    public String getHistorychapter_id() { return historychapter_id; }
    public String getChapter_name() { return chapter_name; }
}
