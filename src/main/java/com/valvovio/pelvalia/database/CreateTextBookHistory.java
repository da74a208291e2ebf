/*
 * Version-3 step that creates TextBookHistory. Its first columns match the version-1 BookShelf
 * layout, its later columns match what the version-2 step adds to BookShelf, and it ends with
 * last_read_chapter_name. It links to the version-2 step, so on a fresh install BookShelf is built
 * and altered before this table is created.
 */
package com.valvovio.pelvalia.database;

import android.database.sqlite.SQLiteDatabase;

public class CreateTextBookHistory extends VersionedMigration {

    public CreateTextBookHistory() {
        super();
        // Upgrading from version 1 runs the createTables of steps 2, 3, 4 and 5 in that order.
        // Upgrading from version 2 runs steps 3, 4 and 5.
        setNext(new AddBookShelfColumns());
    }

    @Override
    public void createTables(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        // 阅读历史
        sb.append("CREATE TABLE IF NOT EXISTS TextBookHistory(")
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
                .append("[rd_time] INTEGER, ")
                .append("[author_name] TEXT DEFAULT '', ")
                .append("[last_read_chapter_index] INT DEFAULT 0, ")
                .append("[all_chapter_count] INT DEFAULT 0,")
                .append("[surplus_chapter_count] INT DEFAULT 0,")
                .append("[last_update_chapter_date] INTEGER, ")
                .append("[recommend_sign]TEXT DEFAULT '',")
                .append("[month_sign] TEXT DEFAULT '',")
                .append("[finish_status] TEXT DEFAULT '',")
                .append("[last_read_chapter_name] TEXT DEFAULT '')");
        // book_status, reserve1 and reserve2 are added later by the version-5 step with ALTER
        // TABLE. Listing them here as well would make that ALTER fail with a duplicate column on a
        // fresh install.
        db.execSQL(sb.toString());
    }

    @Override
    protected int getVersion() {
        return 3;
    }
}
