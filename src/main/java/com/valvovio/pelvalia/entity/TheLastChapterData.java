/*
 * Holds the end page answer: data is the recommended CommonBookInfo list, and four strings carry
 * the user image, tip, book name and author name. Every getter returns null when its part was
 * never filled.
 */
package com.valvovio.pelvalia.entity;

import com.valvovio.pelvalia.comment.entity.BaseEntity;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;

import java.util.ArrayList;

/** The end-of-book page: the author's note and the books recommended after it. */
public class TheLastChapterData extends BaseEntity {

    private ArrayList<CommonBookInfo> data;
    private String user_image;
    private String tip;
    private String book_name;
    private String author_name;

    public ArrayList<CommonBookInfo> getData() {
        return data;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getTip() {
        return tip;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getAuthor_name() {
        return author_name;
    }
}
