/*
 * Item of the reward ranking rows bound by RewardFirstBinding and RewardCommonBinding, which show
 * its nick_name. amount stays a string, and user_vip is false unless set.
 */
package com.valvovio.pelvalia.entity;

import com.valvovio.pelvalia.comment.entity.BaseEntity;

/** One fan of a book on its reward ranking: coins given in all. */
public class BookRewardCheck extends BaseEntity {
    private String user_image, amount, nick_name;
    private boolean user_vip;

    public String getUser_image() {
        return user_image;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isUser_vip() {
        return user_vip;
    }

    public String getNick_name() {
        return nick_name;
    }
}
