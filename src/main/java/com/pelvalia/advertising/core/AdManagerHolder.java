/*
 * Hands out the ad SDK's TTAdManager and makes sure its global setup runs only once per process,
 * on the first call from any caller. getAdManager fetches the factory instance on every call,
 * while configure sets the app identity, UI and download options and registers an
 * AppDownloadListener built from the first caller's context.
 */
package com.pelvalia.advertising.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.pelvalia.advertising.service.AppDownloadListener;

/**
 * 可以用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用
 */
public class AdManagerHolder {

    private static boolean initialized;

    public static TTAdManager getAdManager(Context context) {
        TTAdManager ttAdManager = TTAdManagerFactory.getInstance(context);
        if (!initialized) {
            synchronized (AdManagerHolder.class) {
                if (!initialized) {
                    // The flag is set only after configure returns, so if configure throws, the
                    // next call tries the setup again.
                    configure(ttAdManager, context);
                    initialized = true;
                }
            }
        }

        return ttAdManager;
    }


    // 穿山甲广告 SDK 的全局配置，只执行一次
    private static void configure(TTAdManager ttAdManager, Context context) {
        ttAdManager.setAppId("YOUR_PANGLE_APP_ID").isUseTextureView(true)
                .setName("飞跃小说")
                .setTitleBarTheme(1)
                .setAllowShowNotifiFromSDK(true)
                .setAllowLandingPageShowWhenScreenLock(true)
                .openDebugMode()
                .setGlobalAppDownloadListener(new AppDownloadListener(context))
                .setDirectDownloadNetworkType(4, 3);
    }


}
