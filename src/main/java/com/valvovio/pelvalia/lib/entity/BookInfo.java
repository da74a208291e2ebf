/*
 * Holds one book's details as parsed from the server, read through getters named after the keys.
 * Types follow the JSON: ids and chapter count are ints, most counts and flags are strings, and
 * only is_finish, is_collection and is_vc are booleans, which read false when absent. Setters
 * exist only for id, name, author, cover, first chapter id, comment count and score, so only those
 * can be changed after parsing.
 */
package com.valvovio.pelvalia.lib.entity;

/**
 * Book details as the server sends them (Gson: field names are the JSON keys). is_free and
 * nearing_free are "false" or seconds left; off_time is milliseconds left, 0 when on shelf.
 */
public class BookInfo {
    /**
     * An int here but a string in BookRankDetailInfo and RankBookInfo, so matching ids across them
     * needs a conversion.
     */
    private int book_id;
    private String book_name;
    private String author_name;
    private String category_name;
    private String words_count;
    private String description;
    private String cover_url;
    private int chapter_count;
    private int first_chapter_id;
    private String first_chapter_name;
    private int last_update_chapter_id;
    private String last_update_chapter_name;
    private String last_update_chapter_date;
    /**
     * A long because milliseconds overflow an int after about 24.8 days (2,147,483,647 ms).
     */
    private long off_time;
    /**
     * Compare as text: "false" means not free, while "3600" would mean an hour left.
     */
    private String is_free;
    private String nearing_free;
    private String month_vip;
    private String is_recommend;
    private boolean is_finish;
    private boolean is_collection;
    private boolean is_vc;
    private String status;
    private String comment_count;
    /**
     * Written by setScore, and no getter in this class reads it.
     */
    private int score;

    public int getBook_id() {
        return book_id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getWords_count() {
        return words_count;
    }

    public String getDescription() {
        return description;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public int getChapter_count() {
        return chapter_count;
    }

    public int getFirst_chapter_id() {
        return first_chapter_id;
    }

    public void setFirst_chapter_id(int first_chapter_id) {
        this.first_chapter_id = first_chapter_id;
    }

    public String getFirst_chapter_name() {
        return first_chapter_name;
    }

    public int getLast_update_chapter_id() {
        return last_update_chapter_id;
    }

    public String getLast_update_chapter_name() {
        return last_update_chapter_name;
    }

    public String getLast_update_chapter_date() {
        return last_update_chapter_date;
    }

    public long getOff_time() {
        return off_time;
    }

    public String getIs_free() {
        return is_free;
    }

    public String getNearing_free() {
        return nearing_free;
    }

    public String getMonth_vip() {
        return month_vip;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public boolean getIs_finish() {
        return is_finish;
    }

    public boolean getIs_collection() {
        return is_collection;
    }

    /**
     * Unlike getIs_finish and getIs_collection, this getter has no get prefix.
     */
    public boolean is_vc() {
        return is_vc;
    }

    public String getStatus() {
        return status;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
