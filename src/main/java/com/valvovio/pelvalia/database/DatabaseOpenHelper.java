/*
 * Ties the SQLite open and upgrade lifecycle to the migration chain. The file is opened at version
 * 6, and creation or upgrade is handed unchanged to the supplied Migration.
 */
package com.valvovio.pelvalia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "fybook.db";
    private static final int DATABASE_VERSION = 6;
    private Migration migration;

    public DatabaseOpenHelper(Context context, Migration migration) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.migration = migration;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        migration.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The highest step version in the chain is 5, so an upgrade from 5 to 6 builds no tables.
        migration.onUpgrade(db, oldVersion, newVersion);
    }
}
