/*
 * Helpers for local txt books: a case-insensitive suffix test, a row icon choice, and adding a
 * file to the shelf and its progress store.
 */
package com.valvovio.pelvalia.utils;

import android.content.Context;

import com.valvovio.pelvalia.reading.data.BookData;
import com.valvovio.pelvalia.reading.data.FileData;
import com.valvovio.pelvalia.reading.db.TextHistoryDao;
import com.valvovio.pelvalia.reading.utils.ReadProgressStore;

import java.io.File;

public class FileUtils {

    /** True when the name ends with "." plus one of the suffixes (any case). */
    public static boolean checkSuffix(String name, String[] suffixes) {
        for (String s : suffixes) {
            // A null name fails every suffix and returns false; an empty suffix array also gives
            // false.
            if (name != null && name.toLowerCase().endsWith("." + s.toLowerCase())) return true;
        }
        return false;
    }

    /** Icon of a file row: txt files and other files. */
    public static int getFileTypeImageId(String name) {
        return checkSuffix(name, new String[]{"txt"}) ? android.R.drawable.ic_menu_agenda : android.R.drawable.ic_menu_help;
    }

    /**
     * Puts a txt file on the shelf as a local book (is_finish "-1"), with an id from its path;
     * ReadProgressStore keeps the path under that id.
     */
    public static void addLocalBook(Context ctx, File file) {
        // Masking the sign bit keeps the path hash non-negative so it parses back as an int; a
        // hash of -5 becomes 2147483643. Equal paths get the same id.
        String id = String.valueOf(file.getAbsolutePath().hashCode() & 0x7fffffff);
        BookData book = new BookData();
        book.setBook_id(Integer.parseInt(id));
        // Drops the last four chars, the ".txt" that TransferService ensures before calling.
        book.setBook_name(file.getName().substring(0, file.getName().length() - 4));
        book.setIs_finish("-1");
        new TextHistoryDao(ctx).addTextHistoryInfo(book);
        FileData data = new FileData();
        data.setFile_id(id);
        data.setFile_name(file.getName());
        data.setFile_path(file.getAbsolutePath());
        data.setFile_size(String.valueOf(file.length()));
        // init with the id comes first because saveFileData takes no id of its own.
        ReadProgressStore.init(ctx, id);
        ReadProgressStore.saveFileData(data);
    }
}
