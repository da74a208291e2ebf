/*
 * Process-wide access point to the app's SQLite database, opened through DatabaseOpenHelper with
 * the migration chain headed by the version-5 step. Each write method takes a counted session,
 * wraps one SQLiteDatabase call in a transaction, and releases the session in finally. The shared
 * counter closes the connection only when the last session ends. query takes a session without
 * releasing it, so the count stays raised until the caller makes a matching closeDatabase call.
 */
package com.valvovio.pelvalia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {

    /**
     * The field is volatile so the unlocked first check in getInstance sees a fully built
     * instance.
     */
    private static volatile DatabaseManager instance;

    private DatabaseOpenHelper helper;
    private SQLiteDatabase database;

    /**
     * Counts open sessions: the connection is fetched when the count goes from 0 to 1 and closed
     * when it returns to 0. For example, two overlapping inserts take it to 1, then 2, then 1,
     * then 0, and only the second release closes the connection.
     */
    private AtomicInteger openCount = new AtomicInteger();

    private DatabaseManager(final Context context, Migration migration) {
        // The helper keeps the application context rather than the caller's context.
        helper = new DatabaseOpenHelper(context.getApplicationContext(), migration);
        // Opening here triggers the helper's onCreate or onUpgrade once, while openCount is still
        // 0.
        database = helper.getWritableDatabase();
    }


    public static DatabaseManager getInstance(Context ctx) {
        if (null == instance) {
            synchronized (DatabaseManager.class) {
                if (null == instance) {
                    // Only the head of the chain is passed in; the lower steps are reached through
                    // each link's next field.
                    DelegatingMigration migration = new CreateBookRecordAndMark();
                    instance = new DatabaseManager(ctx, migration);
                }
            }
        }
        return instance;
    }

    /**
     * 打开数据库
     *
     * @return SQLiteDatabase
     */
    public synchronized SQLiteDatabase openDatabase() {
        // openDatabase and closeDatabase are both synchronized, so a count change and the open or
        // close tied to it happen together across threads.
        if (openCount.incrementAndGet() == 1) {
            // 打开数据库会话
            database = helper.getWritableDatabase();
        }
        return database;
    }

    /**
     * 关闭数据库连接
     */
    public synchronized void closeDatabase() {
        if (openCount.decrementAndGet() == 0) {
            // 关闭数据库
            database.close();
        }
    }

    /**
     * 新增
     *
     * @param tableName 表名
     * @param contentValues
     * @return 新行对应的主键
     */
    public Long insert(String tableName, ContentValues contentValues) {
        // The result stays -1 when insert throws; SQLiteDatabase.insert also returns -1 on its own
        // failure. Exceptions are swallowed, so a caller learns of failure only through -1. The
        // transaction rolls back because setTransactionSuccessful was skipped.
        Long id = -1L;
        // 打开数据库
        SQLiteDatabase db = openDatabase();
        db.beginTransaction();
        try {
            id = db.insert(tableName, null, contentValues);
            db.setTransactionSuccessful();
        } catch (SQLiteConstraintException e1) {
        } catch (Exception e) {
            //ignore
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran. The session is released
            // after it so the connection never closes with a transaction still open.
            db.endTransaction();
            // "释放"一个数据库
            closeDatabase();
        }
        return id;
    }

    /**
     * 更新（若不存在记录，则新增）
     *
     * @param tableName 表名
     * @param contentValues
     * @return 新行对应的主键
     */
    public Long replace(String tableName, ContentValues contentValues) {
        Long id = -1L;
        // 打开数据库
        SQLiteDatabase db = openDatabase();
        db.beginTransaction();
        try {
            // On a primary-key conflict, replace removes the existing row and inserts the new one.
            // For example, saving a book_id that is already stored overwrites that whole row.
            id = db.replace(tableName, null, contentValues);
            db.setTransactionSuccessful();
        } catch (SQLiteConstraintException e1) {
        } catch (Exception e) {
            //ignore
        } finally {
            db.endTransaction();
            // "释放"一个数据库
            closeDatabase();
        }
        return id;
    }

    /**
     * 更新
     *
     * @param tableName 表名
     * @param values    sql的set字句
     * @return 受影响的记录数
     */
    public int update(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
        int count = 0;
        // 打开数据库会话
        SQLiteDatabase db = openDatabase();
        db.beginTransaction();
        try {
            // Unlike insert and replace, this method catches no exceptions. The finally block
            // still ends the transaction and releases the session, and then the exception reaches
            // the caller.
            count = db.update(tableName, values, whereClause, whereArgs);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // 关闭数据库会话
            closeDatabase();
        }
        return count;
    }

    /**
     * 删除
     *
     * @param tableName 表名
     * @param whereClause sql的where字句
     * @param whereArgs sql的where字句对应的参数值
     * @return 删除记录的数量
     */
    public int delete(String tableName, String whereClause, String[] whereArgs) {
        int count = 0;
        // 打开数据库会话
        SQLiteDatabase db = openDatabase();
        db.beginTransaction();
        try {
            count = db.delete(tableName, whereClause, whereArgs);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            closeDatabase();
        }
        return count;
    }

    /**
     * 查询
     *
     * @param sql 需要执行的sql查询语句
     * @param selectionArgs sql值中占位符对应的参数值
     * @return 执行查询返回的结果集
     */
    public Cursor query(String sql, String[] selectionArgs) {
        // 打开数据库会话
        SQLiteDatabase db = openDatabase();
        // The cursor reads through the shared connection, which stays open only while openCount is
        // above zero.
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        return cursor;
    }

    /**
     * 清空书架、书签和阅读历史表数据
     */
    public synchronized void clearAll() {
        // 打开数据库会话
        SQLiteDatabase db = openDatabase();
        // No transaction wraps these statements, so each DELETE commits on its own. A failure
        // after the first one leaves the earlier tables already emptied.
        try {
            db.execSQL("DELETE FROM BookShelf");
            db.execSQL("DELETE FROM BookMarks");
            db.execSQL("DELETE FROM TextBookHistory");
        } finally {
            closeDatabase();
        }
    }
}
