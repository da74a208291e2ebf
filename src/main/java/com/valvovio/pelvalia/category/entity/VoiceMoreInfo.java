/*
 * Gson holder for a voice search row, with the same id, cover, finish flag and name fields as the
 * channel row but no click count.
 */
package com.valvovio.pelvalia.category.entity;

/** Voice book row of the voice search list (Gson). */
public class VoiceMoreInfo {
    private String book_id;
    private String cover_url;
    private String is_finish;
    private String book_name;

    public String getBook_id() { return book_id; }
    public String getCover_url() { return cover_url; }
    public String getIs_finish() { return is_finish; }
    public String getBook_name() { return book_name; }
}
