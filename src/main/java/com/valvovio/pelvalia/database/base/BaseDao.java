/*
 * Gives one table read and write access through the shared DatabaseManager. replace and delete
 * pass straight through with the table name. getList runs a raw query and turns every row into a
 * new entity, created by reflection and filled by setValueFromCursor. rawQuery reuses getList and
 * keeps only the first row. The subclass must itself be declared with a concrete type argument,
 * and that entity class needs a public no-argument constructor, or every read throws.
 */
package com.valvovio.pelvalia.database.base;

import android.content.Context;
import android.database.Cursor;

import com.valvovio.pelvalia.database.DatabaseManager;
import com.valvovio.pelvalia.database.entity.DbEntity;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;

/**
 * Table access for one entity type, which is read off the subclass's type argument.
 */
public class BaseDao<T extends DbEntity> {
    protected Context context;
    private final String table;

    public BaseDao(String table, Context context) {
        this.table = table;
        this.context = context;
    }

    public void replace(T entity) {
        DatabaseManager.getInstance(context).replace(table, entity.getValues());
    }

    public void delete(String where, String[] args) {
        DatabaseManager.getInstance(context).delete(table, where, args);
    }

    public ArrayList<T> getList(String sql, String[] args) {
        ArrayList<T> list = new ArrayList<>();
        DatabaseManager db = DatabaseManager.getInstance(context);
        Cursor cursor = db.query(sql, args);
        try {
            while (cursor.moveToNext()) {
                T entity = newEntity();
                entity.setValueFromCursor(cursor);
                list.add(entity);
            }
        } finally {
            // Both closes run even when creating or filling an entity throws, and the cursor is
            // closed before the database.
            cursor.close();
            db.closeDatabase();
        }
        return list;
    }

    /**
     * The first row, or null.
     */
    public T rawQuery(String sql, String[] args) {
        ArrayList<T> list = getList(sql, args);
        // Every matching row is still built before the first is taken, so the cost follows the
        // full result size.
        return list.isEmpty() ? null : list.get(0);
    }

    @SuppressWarnings("unchecked")
    private T newEntity() {
        try {
            // getClass() is the runtime class, so this works only when that class directly extends
            // BaseDao with a concrete T. A further subclass of such a DAO, or a plain new BaseDao,
            // has no parameterized superclass, and the cast fails.
            Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            return type.newInstance();
        } catch (Exception e) {
            // Reflection failures, such as the wrong cast above or a missing public no-argument
            // constructor, become an unchecked IllegalStateException carrying the cause.
            throw new IllegalStateException(e);
        }
    }
}
