package com.valvovio.pelvalia.category.entity;

/** Last listened chapter of a voice book; extra holds the chapter name. */
public class VoiceHistory {
    private String historychapter_id;
    private String extra;

    public VoiceHistory(String historychapterId, String extra) {
        this.historychapter_id = historychapterId;
        this.extra = extra;
    }

    public String getHistorychapter_id() { return historychapter_id; }
    public String getExtra() { return extra; }
}
