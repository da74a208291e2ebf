/*
 * Wraps SQLiteStatement binding so a null String or Date becomes SQL NULL instead of a failed
 * bind, and stores each Date as its getTime() millisecond count in a long column.
 */
package com.valvovio.pelvalia.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

/**
 * Null-safe statement binding; dates are stored as epoch milliseconds.
 */
public class SqlBindUtils {

    public static void bindValue(SQLiteStatement stmt, int index, String value) {
        if (value == null) stmt.bindNull(index);
        else stmt.bindString(index, value);
    }

    public static void bindValue(SQLiteStatement stmt, int index, Date value) {
        if (value == null) stmt.bindNull(index);
        else stmt.bindLong(index, value.getTime());
    }

    /**
     * NULL reads as the epoch, never null.
     */
    public static Date readDate(Cursor cursor, int index) {
        // A NULL column and a stored 0 both come back as new Date(0), so after reading the two
        // cases cannot be told apart.
        return new Date(cursor.isNull(index) ? 0 : cursor.getLong(index));
    }
}
