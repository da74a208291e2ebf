/*
 * Version-5 step at the head of the migration chain that DatabaseManager builds. It adds three
 * columns to TextBookHistory and creates the BookRecord and BookMark tables. Because it passes
 * each call down the chain first, a fresh install runs every older step before these statements.
 * On upgrade, its own statements run only when the stored version is below 5.
 */
package com.valvovio.pelvalia.database;

import android.database.sqlite.SQLiteDatabase;

public class CreateBookRecordAndMark extends VersionedMigration {

    public CreateBookRecordAndMark() {
        super();
        setNext(new CreateChapterList());
    }

    @Override
    protected int getVersion() {
        return 5;
    }

    @Override
    public void createTables(SQLiteDatabase db) {
        // TextBookHistory must already exist at this point; the version-3 step further down the
        // chain creates it before this method runs.
        db.execSQL("alter table TextBookHistory add column book_status TEXT DEFAULT ''");
        db.execSQL("alter table TextBookHistory add column reserve1 TEXT DEFAULT ''");
        db.execSQL("alter table TextBookHistory add column reserve2 TEXT DEFAULT ''");
        // 建表
        StringBuilder sb = new StringBuilder();
        // 阅读记录表
        sb.append("CREATE TABLE IF NOT EXISTS BookRecord(")
                .append("[book_id] INT PRIMARY KEY, ")
                .append("[chapter_id] INT DEFAULT 0, ")
                .append("[page_pos] INT DEFAULT 0, ")
                .append("[chapter_index] INT DEFAULT 0, ")
                .append("[reserve1] TEXT DEFAULT '',")
                .append("[reserve2] TEXT DEFAULT '')");
        db.execSQL(sb.toString());

        // The builder is emptied so that the BookMark statement does not start with the BookRecord
        // text.
        sb.delete(0, sb.length());
        // 书签表
        sb.append("CREATE TABLE IF NOT EXISTS BookMark(")
                .append("[mark_id] INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append("[book_id] INTEGER NOT NULL, ")
                .append("[chapter_id] INT DEFAULT 0, ")
                .append("[chapter_index] INT DEFAULT 0, ")
                .append("[page_pos] INT DEFAULT 0, ")
                .append("[line_text] TEXT DEFAULT '', ")
                .append("[rd_time] INTEGER,")
                .append("[reserve1] TEXT DEFAULT '',")
                .append("[reserve2] TEXT DEFAULT '')");
        // BookMark is a separate table from BookMarks, which the version-1 step creates, and
        // DatabaseManager.clearAll does not empty it.
        db.execSQL(sb.toString());
    }
}
