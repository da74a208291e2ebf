package com.valvovio.pelvalia.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * 迁移需要实现的接口
 *
 */

public interface Migration {
    /**
     * 创建表
     *
     * @param db
     */
    void onCreate(SQLiteDatabase db);

    /**
     * 版本号有变，对表执行增、删、改
     *
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
