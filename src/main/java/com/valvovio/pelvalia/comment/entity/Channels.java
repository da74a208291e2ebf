/*
 * Plain mutable holder for three string values, chId, no and linkId, each with a getter and
 * setter. There is no validation, and all three start as null.
 */
package com.valvovio.pelvalia.comment.entity;

public class Channels {
    private String chId;
    private String no;

    public String getChId() {
        return chId;
    }

    public void setChId(String chId) {
        this.chId = chId;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    private String linkId;

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }
}
