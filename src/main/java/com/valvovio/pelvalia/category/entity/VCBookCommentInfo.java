/*
 * Gson holder of one voice book comment; because create_date is in seconds, it must be multiplied
 * by 1000 before use as milliseconds, so 1 becomes 1000.
 */
package com.valvovio.pelvalia.category.entity;

/** Voice book comment (Gson); score 0-5, create_date in seconds. */
public class VCBookCommentInfo {
    private String user_image;
    private String nick_name;
    private String content;
    private long create_date;
    private int score;

    public String getUser_image() { return user_image; }
    public String getNick_name() { return nick_name; }
    public String getContent() { return content; }
    public long getCreate_date() { return create_date; }
    public int getScore() { return score; }
}
