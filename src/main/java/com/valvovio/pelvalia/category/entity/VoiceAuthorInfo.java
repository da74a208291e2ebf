/*
 * Holds the author's name, description and cover URL; there are no setters, so only Gson
 * reflection fills the fields.
 */
package com.valvovio.pelvalia.category.entity;

/** Voice book author, read from JSON with Gson. */
public class VoiceAuthorInfo {
    private String author_name;
    private String description;
    private String cover_url;

    public String getAuthor_name() { return author_name; }
    public String getDescription() { return description; }
    public String getCover_url() { return cover_url; }
}
