/*
 * Mutable card of a channel page filled through setters: a display name, the tid and fid type ids
 * as strings, and the woman flag. Until a setter runs, the strings are null and woman is false.
 */
package com.valvovio.pelvalia.category.entity;

/** One category card of a channel page, built from the channel string arrays. */
public class ChannelRemmend {
    private String channel_name;
    private String bookTypeTid;
    private String bookTypeFid;
    private boolean woman;

    public String getChannel_name() { return channel_name; }
    public void setChannel_name(String channel_name) { this.channel_name = channel_name; }
    public String getBookTypeTid() { return bookTypeTid; }
    public void setBookTypeTid(String bookTypeTid) { this.bookTypeTid = bookTypeTid; }
    public String getBookTypeFid() { return bookTypeFid; }
    public void setBookTypeFid(String bookTypeFid) { this.bookTypeFid = bookTypeFid; }
    public boolean isWoman() { return woman; }
    public void setWoman(boolean woman) { this.woman = woman; }
}
