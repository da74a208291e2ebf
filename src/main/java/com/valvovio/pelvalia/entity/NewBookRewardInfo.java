/*
 * Element of BaseBookDetail's bookfans list. score is kept as a string, so ranking by it needs
 * parsing.
 */
package com.valvovio.pelvalia.entity;

import com.valvovio.pelvalia.comment.entity.BaseEntity;

/** One of a book's top fans: avatar and reward score. */
public class NewBookRewardInfo extends BaseEntity {

    private String user_image;
    private String score;

    public String getUser_image() {
        return user_image;
    }

    public String getScore() {
        return score;
    }
}
