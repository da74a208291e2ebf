package com.valvovio.pelvalia.category.entity;

/** Play state of one voice chapter: 0 none, 1 played through. */
public class VoicePlayInfo {
    private int playstatus;

    public int getPlaystatus() { return playstatus; }
}
