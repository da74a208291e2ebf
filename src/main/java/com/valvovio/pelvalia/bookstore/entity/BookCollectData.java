/*
 * One section of book lists: its type id and the lists in it, returned as held, not copied.
 */
package com.valvovio.pelvalia.bookstore.entity;

import java.util.List;

/**
 * One section of book lists, of one type.
 */
public class BookCollectData {
    private String type_id;
    private List<BookCollectInfo> list;

    public String getType_id() {
        return type_id;
    }

    public List<BookCollectInfo> getList() {
        return list;
    }
}
