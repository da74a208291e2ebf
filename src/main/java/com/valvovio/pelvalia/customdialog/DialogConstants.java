/*
 * Holds a single shared integer constant, BOOK_VARIABLE_ID, which a static initializer sets to 3.
 */
package com.valvovio.pelvalia.customdialog;

public class DialogConstants {
    public static final int BOOK_VARIABLE_ID;

    static {
        BOOK_VARIABLE_ID = 3;
    }
}
