/*
 * Gson holder of a recommended voice book's id, name, author and cover URL, with no setters.
 */
package com.valvovio.pelvalia.category.entity;

/** Recommended voice book, read from JSON with Gson. */
public class VoiceRecommendInfo {
    private String book_id;
    private String book_name;
    private String author_name;
    private String cover_url;

    public String getBook_id() { return book_id; }
    public String getBook_name() { return book_name; }
    public String getAuthor_name() { return author_name; }
    public String getCover_url() { return cover_url; }
}
