/*
 * Gson holder of a rewarder's avatar, nickname and score, with the score kept as a string.
 */
package com.valvovio.pelvalia.category.entity;

/** One rewarder of a voice book, read from JSON with Gson. */
public class VoiceRewardInfo {
    private String user_image;
    private String nick_name;
    private String score;

    public String getUser_image() { return user_image; }
    public String getNick_name() { return nick_name; }
    public String getScore() { return score; }
}
