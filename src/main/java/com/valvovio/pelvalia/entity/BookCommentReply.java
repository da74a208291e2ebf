/*
 * Holds one reply as six strings with getters only. Any of them is null when not filled, and
 * nothing here parses or formats them.
 */
package com.valvovio.pelvalia.entity;

import com.valvovio.pelvalia.comment.entity.BaseEntity;

/** One reply to a book comment. */
public class BookCommentReply extends BaseEntity {
    private String user_id, user_image, nick_name, to_nick_name, content, time_ago;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getTo_nick_name() {
        return to_nick_name;
    }

    public String getContent() {
        return content;
    }

    public String getTime_ago() {
        return time_ago;
    }
}
