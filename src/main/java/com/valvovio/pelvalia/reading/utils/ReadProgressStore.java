/*
 * Keeps the reading progress of one local file in shared preferences, with every key built as a
 * fixed prefix plus the file id, so "read_pos" with id "42" becomes "read_pos42". init must run
 * before anything else, because it sets the context and the current id and loads name, path, size
 * and position into a cached FileData. The position, length and read-flag getters read preferences
 * on every call. saveFileData writes under the given FileData's own id and replaces the cache.
 */
package com.valvovio.pelvalia.reading.utils;

import android.content.Context;

import com.valvovio.pelvalia.lib.utils.PrefUtils;
import com.valvovio.pelvalia.reading.data.FileData;

public class ReadProgressStore {
    public static Context appContext;

    /**
     * These are key prefixes; changing one leaves values saved under the old key unread.
     */
    public static String keyFileName = "file_name";
    public static String keyFilePath = "file_path";
    public static String keyFileSize = "file_size";
    public static String keyReadPos = "read_pos";
    public static String keyBookLength = "book_length";
    public static String keyIsRead = "is_read";
    public static String keyChapterIndex = "chapter_index";

    private static String currentFileId;

    private static FileData currentFile;

    public static void init(Context context, String file_id) {
        appContext = context.getApplicationContext();
        currentFileId = file_id;
        currentFile = new FileData();
        loadFileData();
    }

    private static void loadFileData() {
        currentFile.setFile_name(PrefUtils.getString(appContext, keyFileName + currentFileId));
        currentFile.setFile_path(PrefUtils.getString(appContext, keyFilePath + currentFileId));
        currentFile.setFile_size(PrefUtils.getString(appContext, keyFileSize + currentFileId));
        currentFile.setRead_pos(PrefUtils.getInt(appContext, keyReadPos + currentFileId));
    }

    public static void saveFileData(FileData fileInfo) {
        // Keys use fileInfo.getFile_id() and not currentFileId, so the getters below see this data
        // only when the two ids match.
        currentFile = fileInfo;
        PrefUtils.putString(appContext, keyFileName + fileInfo.getFile_id(), fileInfo.getFile_name());
        PrefUtils.putString(appContext, keyFilePath + fileInfo.getFile_id(), fileInfo.getFile_path());
        PrefUtils.putString(appContext, keyFileSize + fileInfo.getFile_id(), fileInfo.getFile_size());
        PrefUtils.putInt(appContext, keyReadPos + fileInfo.getFile_id(), fileInfo.getRead_pos());

    }

    public static int getReadPos() {
        return PrefUtils.getInt(appContext, keyReadPos + currentFileId);
    }

    public static boolean isRead() {
        return PrefUtils.getBoolean(appContext, keyIsRead + currentFileId);
    }

    public static int getBookLength() {
        return PrefUtils.getInt(appContext, keyBookLength + currentFileId);
    }

    public static FileData getCurrentFileData() {
        // Returns an empty FileData instead of null when init has not run.
        if (currentFile == null) {
            currentFile = new FileData();
        }
        return currentFile;
    }

    /**
     * Removes every key for the current id, including book_length and is_read, which this class
     * reads but never writes.
     */
    public static void clearFileData() {
        PrefUtils.remove(appContext, keyFileName + currentFileId);
        PrefUtils.remove(appContext, keyFilePath + currentFileId);
        PrefUtils.remove(appContext, keyFileSize + currentFileId);
        PrefUtils.remove(appContext, keyReadPos + currentFileId);
        PrefUtils.remove(appContext, keyBookLength + currentFileId);
        PrefUtils.remove(appContext, keyIsRead + currentFileId);
    }


}
