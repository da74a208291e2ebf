/*
 * Keeps reading history for each book in the TextBookHistory table, keyed by book_id. Single rows
 * are written with replace and read back with rawQuery, while updateTextHistory moves only the
 * reading position and time. addBookListInfo syncs a batch: it opens the shared connection once,
 * splits books by whether a row already exists, then inserts the new ones and refreshes catalogue
 * fields of the known ones. Each group runs in its own transaction, with one compiled statement
 * reused for every row.
 */
package com.valvovio.pelvalia.reading.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.valvovio.pelvalia.database.DatabaseManager;
import com.valvovio.pelvalia.database.SqlBindUtils;
import com.valvovio.pelvalia.database.base.BaseDao;
import com.valvovio.pelvalia.reading.data.BookData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TextHistoryDao extends BaseDao<BookData> implements Serializable{

    /**
     * Table name used by the constructor and the SELECTs built from it; the hand-written SQL in
     * this class spells TextBookHistory literally, so a rename must touch both.
     */
    public static final String TABLE = "TextBookHistory";

    public TextHistoryDao(Context context) {
        super(TABLE, context);
    }

    /**
     * 添加txt阅读记录
     */
    public void addTextHistoryInfo(BookData textHistory) {
        // Whole-row write for a single book through BaseDao.replace, as opposed to the batch path
        // in addBookListInfo.
        replace(textHistory);

    }



    /**
     * One book's history row as mapped by BaseDao.rawQuery, with the id bound as a string
     * parameter.
     */
    public BookData getTextHistoryInfo(String book_id) {
        String sql = "SELECT * FROM "+TABLE+" WHERE book_id = ?";
        return  rawQuery(sql, new String[]{book_id});
    }

    public BookData getLastReadInfo() {
        // Sorting by rd_time descending with LIMIT 1 leaves only the most recently read book; no
        // arguments are bound.
        String sql = "SELECT * FROM "+TABLE+" ORDER BY rd_time DESC LIMIT 1";
        return rawQuery(sql, new String[]{});
    }

    /**
     * Moves the saved position of an existing book and stamps rd_time with the current date; if no
     * row has this book_id nothing changes and no row is inserted. Note that rd_pagePos is stored
     * in the rd_charIndex column.
     */
    public void updateTextHistory(long book_id, int rd_chapterId, String chapterName, int rd_chapterIndex, int rd_pagePos){
        SQLiteDatabase db = null;
        SQLiteStatement insertStatement = null;
        try {
            // OR IGNORE makes SQLite skip a row that would break a constraint instead of aborting
            // the statement.
            String updateSql = "UPDATE OR IGNORE TextBookHistory SET " +
                    "last_read_chapter_id = ?, " +
                    "last_read_chapter_name = ?, " +
                    "last_read_chapter_index = ?, " +
                    "rd_charIndex = ?, " +
                    "rd_time = ? " +
                    "WHERE book_id = ?";
            db = DatabaseManager.getInstance(context).openDatabase();
            db.beginTransaction();
            insertStatement = db.compileStatement(updateSql);
            insertStatement.bindLong(1, rd_chapterId);
            SqlBindUtils.bindValue(insertStatement, 2, chapterName);
            insertStatement.bindLong(3, rd_chapterIndex);
            insertStatement.bindLong(4, rd_pagePos);
            // rd_time is bound from a Date through SqlBindUtils, which decides its stored form;
            // the rd_time DESC queries in this class sort on that form.
            SqlBindUtils.bindValue(insertStatement,5, new Date());
            insertStatement.bindLong(6, book_id);
            insertStatement.execute();
            db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached and otherwise
            // rolls back; the statement and the managed connection are released after it.
            db.endTransaction();
            insertStatement.close();
            DatabaseManager.getInstance(context).closeDatabase();
        }

    }

    /**
     * 按条件查询阅读记录，按阅读时间倒序排列
     */
    public List<BookData> getTextHistoryByTime(String condition) {
        // condition is pasted verbatim between the table name and ORDER BY, so it must be empty or
        // a full WHERE clause: "WHERE book_id = 7" gives SELECT * FROM TextBookHistory WHERE
        // book_id = 7 ORDER BY rd_time DESC. Nothing is bound, hence the null arguments.
        StringBuilder sqlSb = new StringBuilder("SELECT * FROM ")
                .append(TABLE)
                .append(" ")
                .append(condition)
                .append(" ORDER BY rd_time DESC");
        return getList(sqlSb.toString(), null);
    }

    public void deleteBook(int book_id) {
        // delete takes string arguments, so the int id is converted to text first.
        delete("book_id = ?", new String[]{String.valueOf(book_id)});
    }

    /**
     * Each book is checked with isExist on the same open connection before anything is written, so
     * the split reflects the rows present at the start. Ids already in the table go to
     * updateBookList and the rest to insertBookList. An id repeated in the list and absent from
     * the table lands in inserts twice, and INSERT OR IGNORE then decides whether the second copy
     * is dropped. An empty list runs no SQL.
     */
    public void addBookListInfo(final List<BookData> bookDataList) {
        SQLiteDatabase sqlDb = DatabaseManager.getInstance(context).openDatabase();
        try {
            ArrayList<BookData> inserts = new ArrayList<>();
            ArrayList<BookData> updatas = new ArrayList<>();

            for (BookData data : bookDataList) {
                if (isExist(sqlDb, data.getBook_id())) {
                    updatas.add(data);
                } else {
                    inserts.add(data);
                }
            }
            if (inserts.size() > 0) {
                insertBookList(sqlDb, inserts);
            }
            if (updatas.size() > 0) {
                updateBookList(sqlDb, updatas);
            }
        } finally {
            // Pairs with openDatabase above and runs even when one of the batches throws.
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    /**
     * Uses the caller's connection and closes the cursor before returning; the result is true only
     * when at least one row has this book_id. Because the id is an int, it is concatenated into
     * the SQL rather than bound.
     */
    public boolean isExist(SQLiteDatabase sqlDb, int book_id) {
        Cursor cursor = null;
        boolean moveToNext;

        try {
            cursor = sqlDb.rawQuery("SELECT * FROM TextBookHistory WHERE book_id = " + book_id, null);
            moveToNext = cursor.moveToNext();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return moveToNext;
    }

    /**
     * One compiled statement is reused for every book inside a single transaction, so the whole
     * batch either commits together or, on an exception, is rolled back together.
     */
    private void insertBookList(SQLiteDatabase sqlDb, List<BookData> bookDatas) {
        SQLiteStatement insertStmt = null;
        try {
            insertStmt = createInsertStatement(sqlDb);
            sqlDb.beginTransaction();
            for (BookData bookData : bookDatas) {
                addBookInfo(insertStmt, bookData);
            }
            sqlDb.setTransactionSuccessful();
        } finally {
            sqlDb.endTransaction();
            if (insertStmt != null) {
                insertStmt.close();
            }
        }

    }

    /**
     * Lists 21 columns whose order is the bind index order used in addBookInfo, so columns and
     * binds must be changed together.
     */
    private SQLiteStatement createInsertStatement(SQLiteDatabase sqlDb) {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT OR IGNORE INTO TextBookHistory (")
                .append("book_id").append(",")
                .append("book_name").append(",")
                .append("last_update_chapter_id").append(",")
                .append("last_update_chapter_name").append(",")
                .append("cover_url").append(",")
                .append("surplus").append(",")
                .append("last_read_chapter_id").append(",")
                .append("rd_charIndex").append(",")
                .append("rd_text").append(",")
                .append("rd_progress").append(",")
                .append("rd_segmentId").append(",")
                .append("rd_time").append(",")
                .append("author_name").append(",")
                .append("last_read_chapter_index").append(",")
                .append("all_chapter_count").append(",")
                .append("surplus_chapter_count").append(",")
                .append("last_update_chapter_date").append(",")
                .append("recommend_sign").append(",")
                .append("month_sign").append(",")
                .append("finish_status").append(",")
                .append("last_read_chapter_name)")
                .append("VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

        return sqlDb.compileStatement(sb.toString());
    }

    /**
     * Binds one book and executes the shared insert; each bind overwrites the previous row's value
     * at that index. Some columns are fixed: surplus, rd_progress and rd_segmentId are 0 and
     * rd_text is empty, while rd_charIndex comes from getStart_word, rd_time from getSubmit_time,
     * and surplus_chapter_count from getSurplus. Index 4 uses bindString directly, which on
     * Android's SQLiteStatement rejects null, so the last update chapter name must be set.
     */
    public void addBookInfo(SQLiteStatement insertStatement, BookData bookData) {
        insertStatement.bindLong(1, bookData.getBook_id());
        SqlBindUtils.bindValue(insertStatement, 2, bookData.getBook_name());
        insertStatement.bindLong(3, bookData.getLast_update_chapter_id());
        insertStatement.bindString(4, bookData.getLast_update_chapter_name());
        SqlBindUtils.bindValue(insertStatement, 5, bookData.getCover_url());
        insertStatement.bindLong(6, 0);
        insertStatement.bindLong(7, bookData.getLast_read_chapter_id());
        insertStatement.bindLong(8, bookData.getStart_word());
        SqlBindUtils.bindValue(insertStatement, 9, "");
        insertStatement.bindLong(10, 0);
        insertStatement.bindLong(11, 0);
        SqlBindUtils.bindValue(insertStatement, 12, bookData.getSubmit_time());
        SqlBindUtils.bindValue(insertStatement, 13, bookData.getAuthor_name());
        insertStatement.bindLong(14, bookData.getCindex());
        insertStatement.bindLong(15, bookData.getAll_chapter());
        insertStatement.bindLong(16, bookData.getSurplus());
        SqlBindUtils.bindValue(insertStatement, 17, bookData.getLast_update_chapter_date());
        SqlBindUtils.bindValue(insertStatement, 18, bookData.getIs_recommend());
        SqlBindUtils.bindValue(insertStatement, 19, bookData.getMonth_vip());
        SqlBindUtils.bindValue(insertStatement, 20, bookData.getIs_finish());
        SqlBindUtils.bindValue(insertStatement, 21, bookData.getLast_read_chapter_name());
        insertStatement.executeInsert();
    }

    /**
     * Same pattern as insertBookList, but for books whose rows already exist: one update statement
     * is reused inside one transaction.
     */
    private void updateBookList(SQLiteDatabase sqlDb, List<BookData> bookDatas) {
        SQLiteStatement updateStmt = null;
        try {
            updateStmt = createUpdateStatement(sqlDb);
            sqlDb.beginTransaction();
            for (BookData bookData : bookDatas) {
                updateBookInfo(updateStmt, bookData);
            }
            sqlDb.setTransactionSuccessful();
        } finally {
            sqlDb.endTransaction();
            if (updateStmt != null) {
                updateStmt.close();
            }
        }
    }

    /**
     * Refreshes only catalogue fields (author, chapter counts, update date, the three flags, cover
     * and name), so the reading-position columns written by updateTextHistory keep their values.
     * book_id is the tenth placeholder, matching updateBookInfo.
     */
    private SQLiteStatement createUpdateStatement(SQLiteDatabase sqlDb) {
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE OR IGNORE TextBookHistory SET ")
                .append("author_name = ? ,")
                .append(" all_chapter_count =  ?,")
                .append(" surplus_chapter_count = ?,")
                .append(" last_update_chapter_date = ?,")
                .append(" recommend_sign = ?,")
                .append(" month_sign = ?, finish_status = ?,")
                .append(" cover_url = ?,")
                .append(" book_name = ?")
                .append(" WHERE book_id = ?");

        return sqlDb.compileStatement(sb.toString());
    }

    /**
     * Binds the nine catalogue values and then book_id for the WHERE clause; if no row has that
     * id, execute changes nothing.
     */
    public void updateBookInfo(SQLiteStatement updateStatement, BookData bookData) {
        SqlBindUtils.bindValue(updateStatement, 1, bookData.getAuthor_name());
        updateStatement.bindLong(2, bookData.getAll_chapter());
        updateStatement.bindLong(3, bookData.getSurplus());
        SqlBindUtils.bindValue(updateStatement, 4, bookData.getLast_update_chapter_date());
        SqlBindUtils.bindValue(updateStatement, 5, bookData.getIs_recommend());
        SqlBindUtils.bindValue(updateStatement, 6, bookData.getMonth_vip());
        SqlBindUtils.bindValue(updateStatement, 7, bookData.getIs_finish());
        SqlBindUtils.bindValue(updateStatement, 8, bookData.getCover_url());
        SqlBindUtils.bindValue(updateStatement, 9, bookData.getBook_name());
        updateStatement.bindLong(10, bookData.getBook_id());

        updateStatement.execute();
    }

}
