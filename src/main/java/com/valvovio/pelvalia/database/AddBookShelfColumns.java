/*
 * Version-2 migration step that adds author, chapter-count, update-date and status columns to the
 * BookShelf table. It links to the version-1 step, which creates BookShelf, so the table exists
 * before these ALTER statements run.
 */
package com.valvovio.pelvalia.database;

import android.database.sqlite.SQLiteDatabase;

public class AddBookShelfColumns extends VersionedMigration {

    public AddBookShelfColumns() {
        super();
        // The version-1 step runs before this class's createTables, on both a fresh install and an
        // upgrade.
        setNext(new CreateBookShelfAndMarks());
    }

    @Override
    public void createTables(SQLiteDatabase db) {
        db.execSQL("alter table BookShelf add column author_name TEXT DEFAULT ''");
        db.execSQL("alter table BookShelf add column last_read_chapter_index INT DEFAULT 0 ");
        db.execSQL("alter table BookShelf add column all_chapter_count INT DEFAULT 0");
        db.execSQL("alter table BookShelf add column surplus_chapter_count INT DEFAULT 0");
        // This is the only added column with no default, so rows that already exist hold NULL in
        // it.
        db.execSQL("alter table BookShelf add column last_update_chapter_date INTEGER");
        db.execSQL("alter table BookShelf add column recommend_sign TEXT DEFAULT ''");
        db.execSQL("alter table BookShelf add column month_sign TEXT DEFAULT ''");
        db.execSQL("alter table BookShelf add column finish_status TEXT DEFAULT ''");
    }

    @Override
    protected int getVersion() {
        return 2;
    }
}
