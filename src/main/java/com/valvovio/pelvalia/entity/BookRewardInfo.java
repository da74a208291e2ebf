/*
 * Holds one reward entry as three strings with getters only. amount is text, so sums or sorting
 * need parsing first.
 */
package com.valvovio.pelvalia.entity;

import com.valvovio.pelvalia.comment.entity.BaseEntity;

/** A reward row: who gave how much. */
public class BookRewardInfo extends BaseEntity {

    private String user_name;
    private String amount;
    private String user_image;

    public String getUser_name() {
        return user_name;
    }

    public String getAmount() {
        return amount;
    }

    public String getUser_image() {
        return user_image;
    }
}
