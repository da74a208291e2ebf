/*
 * Keeps the saved book list string in memory and writes every change through to preferences under
 * book_data_list. init must run first so that mContext is set and the stored value is loaded.
 */
package com.valvovio.pelvalia.utils;

import android.content.Context;

import com.valvovio.pelvalia.lib.utils.PrefUtils;

public class BookShelfConfig {
    public static final String BOOKDATALIST = "book_data_list";
    public static Context mContext;
    private static String bookDataStr;

    public static void init(Context ctx) {
        mContext = ctx.getApplicationContext();
        ReadbookDataList();
    }

    private static void ReadbookDataList() {
        bookDataStr = PrefUtils.getString(mContext, BOOKDATALIST);
    }

    public static void setBookDataList(String bookDataStrs) {
        bookDataStr = bookDataStrs;
        PrefUtils.putString(mContext, BOOKDATALIST, bookDataStr);
    }

    /**
     * Returns null until init has run.
     */
    public static String getbookDataList() {
        return bookDataStr;
    }
}
