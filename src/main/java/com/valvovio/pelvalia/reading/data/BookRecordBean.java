/*
 * Holds the last reading position of one book (book id, chapter id, chapter index and offset) and
 * maps it to and from a database row. getValues and setValueFromCursor use the same order:
 * book_id, chapter_id, page_pos, chapter_index, with no separate id column.
 */
package com.valvovio.pelvalia.reading.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.valvovio.pelvalia.comment.entity.BaseEntity;
import com.valvovio.pelvalia.database.entity.DbEntity;

/**
 * 记录上次阅读实体
 */
public class BookRecordBean extends BaseEntity implements DbEntity {

    private int book_id;
    private int chapter_id;  // 章节id
    private int chapter_index; // 章节索引
    private int page_pos; //  该章节记录偏移量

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

    @Override
    public ContentValues getValues() {
        ContentValues initialValues = new ContentValues();
        initialValues.put("book_id", getBook_id());
        initialValues.put("chapter_id", getChapter_id());
        initialValues.put("page_pos", getPage_pos());
        initialValues.put("chapter_index", getChapter_index());
        return initialValues;
    }

    @Override
    public void setValueFromCursor(Cursor cursor) {
        setBook_id(cursor.getInt(0));
        setChapter_id(cursor.getInt(1));
        setPage_pos(cursor.getInt(2));
        setChapter_index(cursor.getInt(3));
    }
}
