/*
 * Row type shared by myBuys, subscribeRecords and wholeBookRecords. amount is a String, so
 * TextView.setText shows it as text; chapter_count is an int field that starts at 0.
 */
package com.valvovio.pelvalia.my.entity;

/** One book's purchases: chapters bought and coins spent. */
public class OrderRecodInfo {
    private String book_id;
    private String book_name;
    private String amount;
    private int chapter_count;
    private String submit_time;

    public String getBook_id() {
        return book_id;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getAmount() {
        return amount;
    }

    public int getChapter_count() {
        return chapter_count;
    }

    public String getSubmit_time() {
        return submit_time;
    }
}
