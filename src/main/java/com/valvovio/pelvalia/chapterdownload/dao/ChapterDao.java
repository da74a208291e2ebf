/*
 * Stores and reads chapter rows for books in the ChapterList table. Single rows go through
 * BaseDao's replace. Reads fetch all of a book's chapters in ascending sortid, one chapter by
 * sortid and book, or the chapter with the highest sortid. Bulk saves open the database through
 * DatabaseManager, insert every row in one transaction with a compiled INSERT OR IGNORE statement,
 * and close the database in a finally block.
 */
package com.valvovio.pelvalia.chapterdownload.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.database.DatabaseManager;
import com.valvovio.pelvalia.database.SqlBindUtils;
import com.valvovio.pelvalia.database.base.BaseDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名称：ChapterDao.java
 */
public class ChapterDao extends BaseDao<ChapterInfo> {

    public ChapterDao(Context ctx) {
        // The table name given to BaseDao must match the ChapterList used in the literal SQL
        // below.
        super("ChapterList", ctx);

    }

    /**
     * 保存一条数据
     *
     */
    public void saveChapter(ChapterInfo chapterInfo) {
        replace(chapterInfo);
    }

    /**
     * 获取指定书籍的所有章节
     */
    public ArrayList<ChapterInfo> getChaptersByBook(String bookId) {
        StringBuilder sqlSb = new StringBuilder();
        sqlSb.append("SELECT * FROM ChapterList ").append("WHERE book_id = ?").append(" ORDER BY sortid ASC");

        return getList(sqlSb.toString(), new String[]{bookId});
    }

    /**
     * 查找指定章节的数据
     */
    public ChapterInfo findChapter(String sortId, String bookId) {


        StringBuilder sqlSb = new StringBuilder();
        sqlSb.append("SELECT * FROM ChapterList ").append("WHERE sortid = ?").append(" AND book_id = ?");

        return rawQuery(sqlSb.toString(), new String[]{sortId, bookId});
    }

    public ChapterInfo getLastChapter(String book_id) {
        // DESC with LIMIT 1 returns only the row with the highest sortid for this book.
        String sql = "SELECT * FROM ChapterList WHERE book_id = ? ORDER BY sortid DESC LIMIT 1";
        return rawQuery(sql, new String[]{book_id});
    }

    /**
     * 保存多条数据
     */
    public void saveChapters(List<ChapterInfo> chapterInfoList) {
        Log.i("ChapterInsert", "插入");
        // The database is opened before the size check, and the finally block closes it on every
        // path, including an empty list or a failed insert.
        SQLiteDatabase sqlDb = DatabaseManager.getInstance(context).openDatabase();

        try {
            if (chapterInfoList.size() > 0) {
                insertAll(sqlDb, chapterInfoList);
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    private void insertAll(SQLiteDatabase sqlDb, List<ChapterInfo> chapterInfoList) {
        SQLiteStatement insertStmt = null;
        try {
            insertStmt = buildInsertStatement(sqlDb);
            // The statement is compiled before the transaction starts. If any bind or insert
            // throws, setTransactionSuccessful is skipped, so endTransaction rolls back every row
            // of the batch.
            sqlDb.beginTransaction();

            for (ChapterInfo chapterInfo : chapterInfoList) {
                bindChapter(insertStmt, chapterInfo);
            }

            sqlDb.setTransactionSuccessful();
        } finally {
            sqlDb.endTransaction();
            if (insertStmt != null) {
                insertStmt.close();
            }
        }
    }

    private SQLiteStatement buildInsertStatement(SQLiteDatabase sqlDb) {
        StringBuilder sb = new StringBuilder();
        // With OR IGNORE, a row that breaks a table constraint is skipped instead of failing the
        // batch, whereas saveChapter replaces the row.
        sb.append("INSERT OR IGNORE INTO ChapterList (").append("chapter_id").append(",")
                .append("book_id").append(",")
                .append("chapter_name").append(",")
                .append("volume_id").append(",")
                .append("is_vip").append(",")
                .append("sortid").append(",")
                .append("word_count").append(",")
                .append("price)")

                .append("VALUES (?,?,?,?,?,?,?,?)");

        return sqlDb.compileStatement(sb.toString());
    }

    /**
     * Binds all eight placeholders in column order and then executes, so each call inserts one
     * row. Reusing the statement is possible because every index is rebound on each call. The
     * chapter name goes through SqlBindUtils.bindValue rather than a direct typed bind.
     */
    public void bindChapter(SQLiteStatement stmt, ChapterInfo chapterInfo) {
        stmt.bindLong(1, chapterInfo.getChapter_id());
        stmt.bindLong(2, chapterInfo.getBook_id());
        SqlBindUtils.bindValue(stmt, 3, chapterInfo.getChapter_name());
        stmt.bindLong(4, chapterInfo.getVolume_id());
        stmt.bindLong(5, chapterInfo.getIs_vip());
        stmt.bindLong(6, chapterInfo.getSortid());
        stmt.bindLong(7, chapterInfo.getWord_count());
        stmt.bindLong(8, chapterInfo.getPrice());


        stmt.executeInsert();
    }
}
