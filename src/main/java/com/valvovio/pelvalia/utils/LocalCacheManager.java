/*
 * Clears the app's internal files folder, then its cache folder, each through
 * CacheUtils.deleteContents.
 */
package com.valvovio.pelvalia.utils;

import android.content.Context;

import com.valvovio.pelvalia.lib.utils.CacheUtils;

public class LocalCacheManager {

    /** Deletes every file in the app's files and cache folders. */
    public static void deleteAllFile(Context ctx) {
        CacheUtils.deleteContents(ctx.getFilesDir());
        CacheUtils.deleteContents(ctx.getCacheDir());
    }
}
