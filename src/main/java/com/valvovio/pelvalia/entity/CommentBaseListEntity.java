/*
 * Wraps a paged comment list with a separate hot list and a loosely typed book summary. Gson
 * leaves that summary as a map because the field is declared Object, and getBookinfo converts the
 * map into a BookInfo on demand.
 */
package com.valvovio.pelvalia.entity;

import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.lib.entity.BookInfo;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

public class CommentBaseListEntity extends BaseListEntity<BookCommentInfo> {

    private ArrayList<BookCommentInfo> hot_list;

    private Object bookinfo;
    BookInfo commentInfo;

    public ArrayList<BookCommentInfo> getHot_list() {
        return hot_list;
    }

    public void setHot_list(ArrayList<BookCommentInfo> hot_list) {
        this.hot_list = hot_list;
    }

    /**
     * Builds a new BookInfo on every call from the map's string entries. The score arrives as a
     * number and is rounded, so 4.5 becomes 5 and 4.4 becomes 4. The map must contain a score
     * entry.
     */
    public Object getBookinfo() {

        LinkedTreeMap dataDetail = (LinkedTreeMap) bookinfo;
        commentInfo =  new BookInfo();
        commentInfo.setBook_name((String) dataDetail.get("book_name"));
        commentInfo.setCover_url((String) dataDetail.get("cover_url"));
        commentInfo.setAuthor_name((String) dataDetail.get("author_name"));
        commentInfo.setComment_count((String) dataDetail.get("comment_count"));
        commentInfo.setScore(Math.round(Float.parseFloat(dataDetail.get("score").toString())));
        return commentInfo;
    }

    public void setBookinfo(Object bookinfo) {
        this.bookinfo = bookinfo;
    }
}
