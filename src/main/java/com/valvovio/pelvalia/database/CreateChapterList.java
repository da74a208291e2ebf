/*
 * Version-4 step that creates the ChapterList table, keyed by chapter_id, with book_id as a plain
 * column. It passes each call to the version-3 step first. On an upgrade from version 3, this step
 * and the version-5 step are the ones whose tables get built.
 */
package com.valvovio.pelvalia.database;

import android.database.sqlite.SQLiteDatabase;

public class CreateChapterList extends VersionedMigration {

    public CreateChapterList() {
        super();
        // The version-3 step, and through it steps 2 and 1, runs before this class's createTables.
        setNext(new CreateTextBookHistory());
    }

    @Override
    public void createTables(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        // 章节列表
        sb.append("CREATE TABLE IF NOT EXISTS ChapterList(")
                .append("[chapter_id] INT PRIMARY KEY, ")
                .append("[book_id] INT DEFAULT 0, ")
                .append("[chapter_name] TEXT DEFAULT '', ")
                .append("[volume_id] INT DEFAULT 0, ")
                .append("[vname] TEXT DEFAULT '', ")
                .append("[is_vip] INT DEFAULT 0,")
                .append("[sortid] INT DEFAULT 0, ")
                .append("[word_count] INT DEFAULT 0, ")
                .append("[update_time] TEXT DEFAULT '', ")
                .append("[price] INT DEFAULT 0, ")
                .append("[reserve1] TEXT DEFAULT '',")
                .append("[reserve2] TEXT DEFAULT '')");
        db.execSQL(sb.toString());
    }

    @Override
    protected int getVersion() {
        return 4;
    }
}
