/*
 * Stores reading bookmarks in the BookMark table through the BaseDao helpers. A save goes through
 * replace. Deletes match either one mark_id or every mark of a book_id. Reads return a book's
 * marks with the most recent rd_time first.
 */
package com.valvovio.pelvalia.reading.db;

import android.content.Context;

import com.valvovio.pelvalia.database.base.BaseDao;
import com.valvovio.pelvalia.reading.data.BookMarkBean;

import java.util.ArrayList;

public class BookMarkDao extends BaseDao<BookMarkBean> {

    public BookMarkDao(Context context) {
        super("BookMark", context);
    }

    public void saveBookMark(BookMarkBean bookMark) {
        replace(bookMark);
    }

    public void deleteBookMarkById(int markId) {
        delete("mark_id = ?", new String[]{String.valueOf(markId)});
    }

    public void deleteBookMarksByBookId(String bookId) {
        delete("book_id = ?", new String[]{bookId});
    }

    /**
     * The book id is bound as a parameter, and rd_time DESC puts the newest mark at index 0 of the
     * returned list.
     */
    public ArrayList<BookMarkBean> getBookMarksByBookId(String bookId) {
        StringBuilder sqlSb = new StringBuilder("SELECT * FROM ")
                .append("BookMark ")
                .append("WHERE book_id = ?")
                .append(" ORDER BY rd_time DESC");
        return getList(sqlSb.toString(), new String[]{bookId});
    }
}
