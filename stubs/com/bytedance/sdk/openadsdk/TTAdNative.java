// Stand-in for the Pangle ad client: loads no ad; every load reports "no ad" through the caller's onError, later on the main thread.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {
    private static final int NO_AD = 20001;

    public interface SplashAdListener {
        void onError(int code, String message);
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface BannerAdListener {
        void onError(int code, String message);
        void onBannerAdLoad(TTBannerAd ad);
    }

    /**
     * Each load here ignores the slot and the timeout and only posts onError, unlike Pangle, which
     * requests an ad.
     */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        post(new Runnable() { public void run() { listener.onError(NO_AD, "no ad"); } });
    }

    public void loadFeedAd(AdSlot slot, final FeedAdListener listener) {
        post(new Runnable() { public void run() { listener.onError(NO_AD, "no ad"); } });
    }

    public void loadBannerAd(AdSlot slot, final BannerAdListener listener) {
        post(new Runnable() { public void run() { listener.onError(NO_AD, "no ad"); } });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
