/*
 * One cover entry with book_id and cover_url, both strings and null when absent.
 */
package com.valvovio.pelvalia.entity;

/** A book cover in a rank strip (Gson). */
public class RankBookInfo {
    private String book_id;
    private String cover_url;

    public String getBook_id() { return book_id; }
    public String getCover_url() { return cover_url; }
}
