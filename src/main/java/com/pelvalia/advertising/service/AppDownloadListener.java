/*
 * The ad SDK reports app downloads started from ads to this global listener. It keeps only the
 * application context.
 */
package com.pelvalia.advertising.service;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadListener;

/**
 * The ad SDK's global download listener; the SDK reports app downloads started from ads to it.
 */
public class AppDownloadListener implements TTGlobalAppDownloadListener {

    private final Context context;

    public AppDownloadListener(Context context) {
        // Storing the application context rather than the passed one keeps a passed Activity from
        // being retained through this listener.
        this.context = context.getApplicationContext();
    }
}
