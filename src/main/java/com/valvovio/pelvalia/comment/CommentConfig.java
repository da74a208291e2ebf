/*
 * Keeps the install channel number and its matching Channels entry in static fields, both set at
 * startup, and picks the push tag from them.
 */
package com.valvovio.pelvalia.comment;

import android.content.Context;

import com.google.gson.Gson;
import com.valvovio.pelvalia.comment.entity.Channels;

/** The install channel and its entry in the channel table (a JSON array of Channels). */
public class CommentConfig {
    private static String channel;
    private static Channels channelConfig;

    public static void setChannel(String channelNo) {
        channel = channelNo;
    }

    public static void setChannelConfig(String channelsJson, String channelNo) {
        // Every entry is checked, so with duplicate numbers the last match wins; with no match, a
        // previously set config is kept.
        for (Channels c : new Gson().fromJson(channelsJson, Channels[].class)) {
            if (c.getNo() != null && c.getNo().equals(channelNo)) channelConfig = c;
        }
    }

    public static void init(Context context) {
        // nothing else to prepare: the channel and its config are set above
    }

    /** Push tag: the channel's chId from the table, else the channel number itself. */
    public static String getPushTag() {
        return channelConfig != null ? channelConfig.getChId() : channel;
    }
}
