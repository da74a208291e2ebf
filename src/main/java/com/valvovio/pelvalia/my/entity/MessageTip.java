/*
 * Flags returned by haveNews. Each is false unless the response sets it, and there are no setters,
 * so the response is the only source.
 */
package com.valvovio.pelvalia.my.entity;

/** Which message kinds have something unread. */
public class MessageTip {
    private boolean notice;
    private boolean reliy;
    private boolean like;
    private boolean attention;

    public boolean isNotice() {
        return notice;
    }

    public boolean isReliy() {
        return reliy;
    }

    public boolean isLike() {
        return like;
    }

    public boolean isAttention() {
        return attention;
    }
}
