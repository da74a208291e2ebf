/*
 * Reads the install channel from manifest meta-data, falling back to a fixed name.
 */
package com.valvovio.pelvalia.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ChannelUtil {

    /** The manifest meta-data UMENG_CHANNEL, else "official". */
    public static String getChannel(Context ctx) {
        try {
            Bundle b = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Meta-data values are typed, a numeric one comes back as Integer, so String.valueOf
            // turns either kind into text.
            if (b != null && b.get("UMENG_CHANNEL") != null) return String.valueOf(b.get("UMENG_CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "official";
    }
}
