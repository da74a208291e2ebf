/*
 * One rank row with six strings and getters only. book_id is a string here while BookInfo uses an
 * int, and month_vip must be compared as text, for example "1".equals(getMonth_vip()).
 */
package com.valvovio.pelvalia.lib.entity;

/**
 * A rank list row (Gson: field names are the JSON keys). month_vip "0"/"1".
 */
public class BookRankDetailInfo {
    private String book_id;
    private String book_name;
    private String author_name;
    private String description;
    private String cover_url;
    private String month_vip;

    public String getBook_id() {
        return book_id;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getDescription() {
        return description;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getMonth_vip() {
        return month_vip;
    }
}
