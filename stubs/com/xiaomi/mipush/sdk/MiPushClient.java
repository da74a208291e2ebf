// Stand-in for the Xiaomi push SDK: registering does nothing; nothing is ever pushed.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
