// Stand-in for the Pangle ad SDK manager: settings are ignored; it makes ad clients that load no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    /**
     * Each setter here ignores its argument and only returns this, unlike Pangle's manager, which
     * applies the setting.
     */
    public TTAdManager setAppId(String appId) { return this; }
    public TTAdManager isUseTextureView(boolean use) { return this; }
    public TTAdManager setName(String name) { return this; }
    public TTAdManager setTitleBarTheme(int theme) { return this; }
    public TTAdManager setAllowShowNotifiFromSDK(boolean allow) { return this; }
    public TTAdManager setAllowLandingPageShowWhenScreenLock(boolean allow) { return this; }
    public TTAdManager openDebugMode() { return this; }
    public TTAdManager setGlobalAppDownloadListener(TTGlobalAppDownloadListener listener) { return this; }
    public TTAdManager setDirectDownloadNetworkType(int... types) { return this; }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    public void requestPermissionIfNecessary(Context context) {
    }

    public TTGlobalAppDownloadController getGlobalAppDownloadController(Context context) {
        return new TTGlobalAppDownloadController();
    }
}
