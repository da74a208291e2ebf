/*
 * Requests one feed ad through the shared ad manager and keeps, in a static field, the ad last
 * passed to cacheFeedAd.
 */
package com.pelvalia.advertising.utils;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.pelvalia.advertising.core.AdManagerHolder;

/**
 * Feed ads for the reader's ad pages: loads one through the ad manager and keeps the last one shown.
 */
public class AdUtils {

    private static TTFeedAd cachedFeedAd;

    public static void loadFeedAd(Context context, TTAdNative.FeedAdListener listener) {
        // Asks for a single ad, accepts deep links, and sets the image size to 640 by 320. The
        // loaded ad and any error arrive on the given listener.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_PANGLE_FEED_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        AdManagerHolder.getAdManager(context).createAdNative(context).loadFeedAd(adSlot, listener);
    }

    public static void cacheFeedAd(TTFeedAd ad) {
        // Replaces any earlier ad. The static field keeps it for as long as the process lives.
        cachedFeedAd = ad;
    }
}
