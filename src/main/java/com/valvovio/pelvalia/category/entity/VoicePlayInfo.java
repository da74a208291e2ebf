/*
 * Holds a chapter's play status plus its name and audio URL. Gson uses the empty constructor,
 * while the store's two-argument constructor leaves the name and URL null.
 */
package com.valvovio.pelvalia.category.entity;

/** Play state of one voice chapter: 0 none, 1 played through; voice_url is the audio (BookApi.getVoicePath). */
public class VoicePlayInfo {
    private int playstatus;
    private int chapter_id;
    private String chapter_name;
    private String voice_url;

    public VoicePlayInfo() { }

    public VoicePlayInfo(int chapterId, int playstatus) {
        this.chapter_id = chapterId;
        this.playstatus = playstatus;
    }

    public int getPlaystatus() { return playstatus; }
    public int getChapter_id() { return chapter_id; }
    public String getChapter_name() { return chapter_name; }
    public String getVoice_url() { return voice_url; }
}
