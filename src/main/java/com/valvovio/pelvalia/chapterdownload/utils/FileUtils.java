package com.valvovio.pelvalia.chapterdownload.utils;

import android.content.Context;

import com.valvovio.pelvalia.reading.utils.BookFileUtils;

public class FileUtils {

    /**
     * The folder holding the downloaded chapter files.
     */
    public static String getLocalBookPath(Context context) {
        return BookFileUtils.getBookDirectory();
    }
}
