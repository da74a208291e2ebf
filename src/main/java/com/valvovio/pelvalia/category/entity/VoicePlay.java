/*
 * Carries one field, the chapter text, filled by Gson.
 */
package com.valvovio.pelvalia.category.entity;

/** Text of a voice chapter (BookApi.getVoiceContent). */
public class VoicePlay {
    private String content;

    public String getContent() { return content; }
}
