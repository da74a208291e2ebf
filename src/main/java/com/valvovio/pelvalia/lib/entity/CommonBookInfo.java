/*
 * Read-only card data filled by deserialization; no setters exist, so instances are only ever set
 * from parsed JSON, and every field, counts included, is kept as a string.
 */
package com.valvovio.pelvalia.lib.entity;

/**
 * A book card in lists (Gson: field names are the JSON keys). month_vip "0"/"1", is_finish "Y"
 * when finished.
 */
public class CommonBookInfo {
    private String book_id;
    private String book_name;
    private String author_name;
    private String pen_name;
    private String description;
    private String cover_url;
    private String month_vip;
    private String is_finish;
    private String category_name;
    private String cname;
    /**
     * word_count and all_click come in as strings like the rest, so any caller that sorts or sums
     * them must parse them itself and handle null or non-numeric text.
     */
    private String word_count;
    private String all_click;

    public String getBook_id() {
        return book_id;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getPen_name() {
        return pen_name;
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

    public String getIs_finish() {
        return is_finish;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCname() {
        return cname;
    }

    public String getWord_count() {
        return word_count;
    }

    public String getAll_click() {
        return all_click;
    }
}
