/*
 * Wraps a single photo URL filled by Gson.
 */
package com.valvovio.pelvalia.category.entity;

/** One author photo of the voice author banner. */
public class VoiceAuthorPhotoInfo {
    private String file_url;

    public String getFile_url() { return file_url; }
}
