/*
 * Integer constants passed to the row bindings as their variable slots. Several names are aliases:
 * event equals FOOTER (16), and CHANNEL_RECOMMEND through VOICE_CHANNEL all equal item (40), so
 * changing item moves every alias with it.
 */
package com.valvovio.pelvalia.category;

/** Data-binding variable ids (BR) of the category item bindings: item variables and the event one. */
public class ViewTypes {
    public static final int COMMON_BOOK = 14;
    public static final int FOOTER = 16;
    public static final int event = FOOTER;
    public static final int FULL_CHANNEL = 17;
    public static final int BOOK_RANK_DETAIL = 35;
    public static final int item = 40;
    public static final int CHANNEL_RECOMMEND = item;
    public static final int BOOK_COMMENT = item;
    public static final int VOICE_CHAPTER = item;
    public static final int VOICE_CHAPTER_3 = item;
    public static final int REWARD = item;
    public static final int VOICE_CHANNEL = item;
}
