package com.valvovio.pelvalia.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * 版本信息和建表逻辑的实现
 *
 */
public abstract class VersionedMigration extends DelegatingMigration {

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Older steps run first through super, so each table exists before a later step alters it.
        super.onCreate(db);
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // Steps up to oldVersion are skipped; from oldVersion 3, steps 4 and 5 run.
        if (oldVersion < getVersion()) {
            createTables(db);
        }
    }
}
