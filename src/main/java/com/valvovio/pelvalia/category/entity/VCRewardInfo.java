/*
 * Gson holder of a fan's name, avatar and score, with the score kept as the string it arrives as.
 */
package com.valvovio.pelvalia.category.entity;

/** One fan of a voice book in the reward rank (Gson). */
public class VCRewardInfo {
    private String nick_name;
    private String score;
    private String user_image;

    public String getNick_name() { return nick_name; }
    public String getScore() { return score; }
    public String getUser_image() { return user_image; }
}
