// Stand-in for the GDT (Tencent ads) conversion tracking SDK: records nothing.
package com.qq.gdt.action;

import android.content.Context;

public class GDTAction {
    public static void init(Context context, String appId, String appKey) {
    }

    public static void logAction(String action) {
    }
}
