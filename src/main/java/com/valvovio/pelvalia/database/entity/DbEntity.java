/*
 * Defines the two-way mapping BaseDao needs: getValues gives the row that replace writes, and
 * setValueFromCursor fills a new instance from the cursor's current row.
 */
package com.valvovio.pelvalia.database.entity;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of a table: its column values, and filled back from a cursor.
 */
public interface DbEntity {
    ContentValues getValues();

    void setValueFromCursor(Cursor cursor);
}
