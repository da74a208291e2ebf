/*
 * Base for the migration chain: each link holds an older step and forwards onCreate and onUpgrade
 * to it. The null check ends the chain at a link with no next. Subclasses supply a version number
 * and their table statements.
 */
package com.valvovio.pelvalia.database;

import android.database.sqlite.SQLiteDatabase;

public abstract class DelegatingMigration implements Migration {

    protected Migration next;

    public void setNext(Migration next) {
        this.next = next;
    }

    protected abstract int getVersion();

    protected abstract void createTables(SQLiteDatabase db);

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (next != null) {
            next.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (next != null) {
            next.onUpgrade(db, oldVersion, newVersion);
        }
    }

}
