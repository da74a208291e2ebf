package com.valvovio.pelvalia.chapterdownload.utils;

import android.content.Context;

import com.valvovio.pelvalia.reading.utils.FileUtils2;

public class FileUtils {

    /**
     * The folder holding the downloaded chapter files.
     */
    public static String getLocalBookPath(Context context) {
        return FileUtils2.getBookDirectory();
    }
}
