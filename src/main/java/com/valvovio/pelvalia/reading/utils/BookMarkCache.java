/*
 * Holds a static in-memory bookmark list that is filled from ReadingSession on first access. Each
 * add, remove and clear is mirrored to ReadingSession.
 */
package com.valvovio.pelvalia.reading.utils;

import com.valvovio.pelvalia.reading.ReadingSession;
import com.valvovio.pelvalia.reading.data.BookMarkBean;

import java.util.ArrayList;

public class BookMarkCache {
    private static ArrayList<BookMarkBean> bookMarks;

    public static ArrayList<BookMarkBean> getBookMarks() {
        if (bookMarks == null) {
            bookMarks = new ArrayList<>();
            bookMarks.addAll(ReadingSession.getBookMarks());
        }
        return bookMarks;
    }

    public static void addBookMark(BookMarkBean bookMark) {
        getBookMarks().add(bookMark);
        ReadingSession.addBookMark(bookMark);
    }

    public static void removeBookMark(int markId) {
        // Reads the field directly, so the list must already be loaded by getBookMarks or
        // addBookMark; clearBookMarks and release have the same precondition.
        for (int i = 0; i <= bookMarks.size() - 1; i++) {
            if (bookMarks.get(i).getMark_id() == markId) {
                bookMarks.remove(i);
            }
        }
        ReadingSession.removeBookMark(markId);
    }

    public static void clearBookMarks() {
        bookMarks.clear();
        ReadingSession.clearBookMarks();
    }

    /**
     * After release, the next getBookMarks reloads the list from ReadingSession.
     */
    public static void release() {
        bookMarks.clear();
        bookMarks = null;
    }
}
