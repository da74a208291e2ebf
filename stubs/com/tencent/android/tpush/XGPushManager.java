// Stand-in for the XG (Tencent) push SDK: registering reports success to the callback, later on the main thread; nothing is ever pushed.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // Data is always null here, where the XG SDK passes the device token.
                callback.onSuccess(null, 0);
            }
        });
    }

    public static void setTag(Context context, String tag) {
    }
}
