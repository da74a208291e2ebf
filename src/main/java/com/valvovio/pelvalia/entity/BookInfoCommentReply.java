package com.valvovio.pelvalia.entity;

import com.valvovio.pelvalia.comment.entity.BaseEntity;

/** A comment with its replies (getUserCommentReply). */
public class BookInfoCommentReply extends BaseEntity {
}
