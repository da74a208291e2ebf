/*
 * Holds one bookmark and maps it to and from a database row. The bookmark records the book,
 * chapter id and index, the offset within the chapter, the line's text and the time it was added.
 * getValues writes every field except mark_id, and setValueFromCursor reads mark_id from column 0
 * followed by the rest at fixed positions.
 */
package com.valvovio.pelvalia.reading.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.valvovio.pelvalia.comment.entity.BaseEntity;
import com.valvovio.pelvalia.database.entity.DbEntity;
import com.valvovio.pelvalia.database.SqlBindUtils;

import java.util.Date;

/**
 * 书签实体
 */
public class BookMarkBean extends BaseEntity implements DbEntity {

    private int mark_id;  // id
    private int book_id;
    private int chapter_id;  // 章节id
    private int chapter_index; // 章节索引
    private int page_pos; //  该章节记录偏移量
    private String line_text;  //  该行的文本内容
    private Date read_time;  // 书签添加时间

    public int getChapter_index() {
        return chapter_index;
    }

    public void setChapter_index(int chapter_index) {
        this.chapter_index = chapter_index;
    }

    public int getBook_id() {
        return book_id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public int getPage_pos() {
        return page_pos;
    }

    public void setPage_pos(int page_pos) {
        this.page_pos = page_pos;
    }

    public int getMark_id() {
        return mark_id;
    }

    public void setMark_id(int mark_id) {
        this.mark_id = mark_id;
    }

    public String getLine_text() {
        return line_text;
    }

    public void setLine_text(String line_text) {
        this.line_text = line_text;
    }

    public Date getRead_time() {
        return read_time;
    }

    public void setRead_time(Date read_time) {
        this.read_time = read_time;
    }

    @Override
    public ContentValues getValues() {
        ContentValues initialValues = new ContentValues();
        initialValues.put("book_id", getBook_id());
        initialValues.put("chapter_id", getChapter_id());
        initialValues.put("chapter_index", getChapter_index());
        initialValues.put("page_pos", getPage_pos());
        initialValues.put("line_text", getLine_text());
        // read_time must be set before this is called, because getTime() is invoked on it
        // directly; the value is stored as epoch milliseconds.
        initialValues.put("rd_time", getRead_time().getTime());
        return initialValues;
    }

    @Override
    public void setValueFromCursor(Cursor cursor) {
        setMark_id(cursor.getInt(0));
        setBook_id(cursor.getInt(1));
        setChapter_id(cursor.getInt(2));
        setChapter_index(cursor.getInt(3));
        setPage_pos(cursor.getInt(4));
        setLine_text(cursor.getString(5));
        setRead_time(SqlBindUtils.readDate(cursor, 6));
    }
}
