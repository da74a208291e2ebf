// Stand-in for the XG (Tencent) push settings: ignored.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    public static void setMiPushAppId(Context context, String appId) {
    }

    public static void setMiPushAppKey(Context context, String appKey) {
    }

    public static void enableOtherPush(Context context, boolean enable) {
    }
}
