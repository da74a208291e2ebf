/*
 * Pairs the comment being answered with the page of BookCommentReply rows that BaseListEntity
 * holds. getComment is null when not filled.
 */
package com.valvovio.pelvalia.entity;

import com.valvovio.pelvalia.comment.entity.BaseListEntity;

/** A comment with one page of its replies (getUserCommentReply). */
public class BookInfoCommentReply extends BaseListEntity<BookCommentReply> {
    private BookCommentInfo comment;

    public BookCommentInfo getComment() {
        return comment;
    }
}
