/*
 * Gson holder of a voice channel row; is_finish and all_click stay strings, so is_finish is
 * compared as text, with "1" meaning finished.
 */
package com.valvovio.pelvalia.category.entity;

/** Voice channel row (Gson). is_finish "1" = finished. */
public class VoiceChannelInfo {
    private String book_id;
    private String cover_url;
    private String is_finish;
    private String book_name;
    private String all_click;

    public String getBook_id() { return book_id; }
    public String getCover_url() { return cover_url; }
    public String getIs_finish() { return is_finish; }
    public String getBook_name() { return book_name; }
    public String getAll_click() { return all_click; }
}
