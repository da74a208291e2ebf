/*
 * Version-1 step at the tail of the chain. It creates the BookShelf table, the BookMarks table and
 * an index on BookMarks.book_id. Because it sets no next link, its createTables is the first to
 * run on a fresh install. On upgrade it runs only when oldVersion is below 1.
 */
package com.valvovio.pelvalia.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * There is no constructor calling setNext, so next stays null and the forwarding in
 * DelegatingMigration stops at this class.
 */
public class CreateBookShelfAndMarks extends VersionedMigration {

    @Override
    protected int getVersion() {
        return 1;
    }

    @Override
    protected void createTables(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        // 书架
        sb.append("CREATE TABLE IF NOT EXISTS BookShelf(")
                .append("[book_id] INT PRIMARY KEY, ")
                .append("[book_name] TEXT DEFAULT '', ")
                .append("[last_update_chapter_id] INTEGER DEFAULT 0, ")
                .append("[last_update_chapter_name] TEXT DEFAULT '', ")
                .append("[cover_url] TEXT DEFAULT '', ")
                .append("[surplus] INT DEFAULT 0,")
                .append("[last_read_chapter_id] INT DEFAULT 0, ")
                .append("[rd_charIndex] INT DEFAULT 0, ")
                .append("[rd_text] TEXT DEFAULT '', ")
                .append("[rd_progress] REAL DEFAULT 0, ")
                .append("[rd_segmentId] INT DEFAULT 0, ")
                .append("[rd_time] INTEGER )");
        // The columns the version-2 step adds to BookShelf are not listed here, so a fresh install
        // gets them only when that step runs next.
        db.execSQL(sb.toString());

        // Emptying the builder keeps the BookShelf statement out of the BookMarks statement.
        sb.delete(0, sb.length());
        // 书签
        sb.append("CREATE TABLE IF NOT EXISTS BookMarks(")
                .append("[mark_id] INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append("[book_id] INTEGER NOT NULL, ")
                .append("[book_name] TEXT DEFAULT '',")
                .append("[chapter_id] INT DEFAULT 0, ")
                .append("[rd_charIndex] INT DEFAULT 0, ")
                .append("[rd_text] TEXT DEFAULT '', ")
                .append("[rd_progress] REAL DEFAULT 0, ")
                .append("[rd_segmentId] INT DEFAULT 0,")
                .append("[rd_time] INTEGER)");
        // BookMarks is one of the tables that DatabaseManager.clearAll empties.
        db.execSQL(sb.toString());
        // 建立索引
        db.execSQL("create index index_bookmarks_book_id on BookMarks (book_id)");
    }
}
