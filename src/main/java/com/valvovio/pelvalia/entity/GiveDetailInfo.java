/*
 * Item shared by OrderDetailBinding and VcGiveDetailBinding under var 18. The order row has views
 * for chapter name, time and price, and the give row has views for amount, time and book name. All
 * values stay strings.
 */
package com.valvovio.pelvalia.entity;

import com.valvovio.pelvalia.comment.entity.BaseEntity;

/** A give or order record row. */
public class GiveDetailInfo extends BaseEntity {

    private String chapter_name;
    private String submit_time;
    private String price;
    private String amount;
    private String book_name;

    public String getChapter_name() {
        return chapter_name;
    }

    public String getSubmit_time() {
        return submit_time;
    }

    public String getPrice() {
        return price;
    }

    public String getAmount() {
        return amount;
    }

    public String getBook_name() {
        return book_name;
    }
}
