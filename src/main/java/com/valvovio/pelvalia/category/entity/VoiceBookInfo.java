/*
 * Gson holder of a voice book's detail. Name, author, cover, description and chapter count are
 * plain fields. Author, recommend and reward are kept as raw JsonObject and JsonArray trees, so
 * they can be handed on and parsed later into their own entity types.
 */
package com.valvovio.pelvalia.category.entity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Voice book detail (BookApi.getVoiceBookInfo); author, recommend and reward go to VoiceIntroductionFragment as JSON. */
public class VoiceBookInfo {
    private String book_name;
    private String author_name;
    private String cover_url;
    private String description;
    private String chapter_count;
    private JsonObject author;
    private JsonArray recommend;
    private JsonArray reward;

    public String getBook_name() { return book_name; }
    public String getAuthor_name() { return author_name; }
    public String getCover_url() { return cover_url; }
    public String getDescription() { return description; }
    public String getChapter_count() { return chapter_count; }
    public JsonObject getAuthor() { return author; }
    public JsonArray getRecommend() { return recommend; }
    public JsonArray getReward() { return reward; }
}
