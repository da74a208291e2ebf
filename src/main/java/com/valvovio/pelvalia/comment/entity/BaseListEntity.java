/*
 * Generic holder for one list page. data starts as an empty list rather than null.
 */
package com.valvovio.pelvalia.comment.entity;

import java.util.ArrayList;

/** Content of the form {data: [...]}, one page of a list. */
public class BaseListEntity<T> {
    private ArrayList<T> data = new ArrayList<>();

    public ArrayList<T> getData() {
        return data;
    }
}
