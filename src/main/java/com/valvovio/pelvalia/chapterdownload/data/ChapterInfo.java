/*
 * One model serves both the catalog table and the chapter text answer: Gson fills every field,
 * getValues writes the ten catalog columns, and setValueFromCursor reads them back by position.
 * Only those ten fields survive a database round trip, so book name, cover, content, prices and
 * flags read back as null or 0.
 */
package com.valvovio.pelvalia.chapterdownload.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.valvovio.pelvalia.comment.entity.BaseEntity;
import com.valvovio.pelvalia.database.entity.DbEntity;

/**
 * A chapter: a row of the catalog (ChapterList table) and the chapterinfo answer with its text.
 */
public class ChapterInfo extends BaseEntity implements DbEntity {
    private int chapter_id;
    private int book_id;
    private String chapter_name;
    private int volume_id;
    private String vname;
    private int is_vip;
    private int sortid;
    private int word_count;
    private String update_time;
    private int price;
    private String book_name;
    private String book_cover;
    private String chapter_content;
    private int ad_page;
    private int is_buy;
    // Bottom banner switch of the reader (>5 shows it)
    private int button_ad;
    private int whole_price;
    private int user_money;
    private int original_whole_price;
    private String release_date;

    public int getChapter_id() { return chapter_id; }
    public void setChapter_id(int chapter_id) { this.chapter_id = chapter_id; }
    public int getBook_id() { return book_id; }
    public String getChapter_name() { return chapter_name; }
    public void setChapter_name(String chapter_name) { this.chapter_name = chapter_name; }
    public int getVolume_id() { return volume_id; }
    public int getIs_vip() { return is_vip; }
    /**
     * ChapterDownloadManager passes the last chapter's sortid as the start point for the next
     * catalog page.
     */
    public int getSortid() { return sortid; }
    public int getWord_count() { return word_count; }
    public int getPrice() { return price; }
    public String getBook_name() { return book_name; }
    public void setBook_name(String book_name) { this.book_name = book_name; }
    public String getBook_cover() { return book_cover; }
    /**
     * This is null for rows read from the database, since the text is never stored.
     */
    public String getChapter_content() { return chapter_content; }
    public int getAd_page() { return ad_page; }
    public int getIs_buy() { return is_buy; }
    public int getButton_ad() { return button_ad; }
    public int getWhole_price() { return whole_price; }
    public int getUser_money() { return user_money; }
    public int getOriginal_whole_price() { return original_whole_price; }
    public String getRelease_date() { return release_date; }

    /**
     * Only catalog fields go in; chapter_content and the purchase fields are left out, so a saved
     * row holds no text.
     */
    @Override
    public ContentValues getValues() {
        ContentValues v = new ContentValues();
        v.put("chapter_id", chapter_id);
        v.put("book_id", book_id);
        v.put("chapter_name", chapter_name);
        v.put("volume_id", volume_id);
        v.put("vname", vname);
        v.put("is_vip", is_vip);
        v.put("sortid", sortid);
        v.put("word_count", word_count);
        v.put("update_time", update_time);
        v.put("price", price);
        return v;
    }

    /**
     * Reads ChapterList columns by position, in the order of getValues.
     */
    @Override
    public void setValueFromCursor(Cursor c) {
        // Each index is tied to one field, so a query that selects other columns, or the same
        // columns in another order, fills the wrong fields; price at index 9 is the last value
        // read.
        chapter_id = c.getInt(0);
        book_id = c.getInt(1);
        chapter_name = c.getString(2);
        volume_id = c.getInt(3);
        vname = c.getString(4);
        is_vip = c.getInt(5);
        sortid = c.getInt(6);
        word_count = c.getInt(7);
        update_time = c.getString(8);
        price = c.getInt(9);
    }
}
