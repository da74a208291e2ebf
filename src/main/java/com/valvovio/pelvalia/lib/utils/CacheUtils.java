/*
 * Empties the app's internal or external cache folders, removing each entry only after its own
 * contents are gone, because a directory must be empty before it can be deleted.
 */
package com.valvovio.pelvalia.lib.utils;

import android.content.Context;

import java.io.File;

public class CacheUtils {

    public static void clearInternalCache(Context ctx) {
        deleteContents(ctx.getCacheDir());
    }

    public static void clearExternalCache(Context ctx) {
        deleteContents(ctx.getExternalCacheDir());
    }

    /** Deletes everything below dir, keeping dir itself. */
    public static void deleteContents(File dir) {
        // listFiles gives null both for a plain file and for an unreadable folder, which ends the
        // recursion; a null dir, such as an absent external cache, does nothing.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            deleteContents(f);
            // Deletion failures are ignored, so a locked file simply stays.
            f.delete();
        }
    }
}
