/*
 * Reward row returned by payRecordsOfWritting and payRecordsOfSound. It has only getters, so its
 * fields come from the parsed response, with amount and time kept as text.
 */
package com.valvovio.pelvalia.my.entity;

/** One book's rewards given by the user. */
public class GiveRecordInfo {
    private String book_id;
    private String book_name;
    private String amount;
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

    public String getSubmit_time() {
        return submit_time;
    }
}
