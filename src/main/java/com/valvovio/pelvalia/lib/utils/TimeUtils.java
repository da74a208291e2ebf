/*
 * Turns timestamps or date strings into Chinese relative texts by the age in whole seconds, using
 * a date string once the age reaches 30 days.
 */
package com.valvovio.pelvalia.lib.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Relative time texts ("3分钟前"); older than 30 days shows the date.
 */
public class TimeUtils {

    public static String getTimeAgo(Context ctx, Date date) {
        // A future date gives a negative age and so falls into the first case.
        long s = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (s < 60) return "刚刚";
        // Ages are truncated: 125s gives 2 minutes, 7199s gives 1 hour.
        if (s < 3600) return s / 60 + "分钟前";
        if (s < 86400) return s / 3600 + "小时前";
        if (s < 30 * 86400L) return s / 86400 + "天前";
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /** A timestamp in seconds or milliseconds. */
    public static String formatTime(Context ctx, long time) {
        // Values under 10^11 are taken as seconds; 1500000000 becomes 1500000000000 ms.
        return getTimeAgo(ctx, new Date(time < 100000000000L ? time * 1000 : time));
    }

    /** A timestamp, or a date "yyyy-MM-dd HH:mm:ss"; anything else is shown as it is. */
    public static String formatTime(Context ctx, String time) {
        // All-digit strings go through the numeric overload.
        if (NumberUtils.isNumeric(time)) return formatTime(ctx, Long.parseLong(time));
        try {
            // A fresh formatter per call; parse reads from the start of the text and ignores
            // anything after a full match; null text throws the NullPointerException caught below
            // and comes back as null.
            return getTimeAgo(ctx, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }

    public static boolean isBefore(Date a, Date b) {
        // False when either side is null.
        return a != null && b != null && a.before(b);
    }
}
