/*
 * Two static, non-final strings hold the GDT ids, so code can reassign them at runtime.
 */
package com.valvovio.pelvalia.lib.config;

/**
 * GDT (Tencent ads) conversion-tracking ids.
 */
public class GdtConfig {
    public static String appId = "YOUR_GDT_APP_ID";
    public static String appKey = "YOUR_GDT_APP_KEY";
}
