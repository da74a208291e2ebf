/*
 * Outer wrapper only. getData returns null when data was never filled.
 */
package com.valvovio.pelvalia.entity;

/**
 * Channel page index: data holds its banners and recommend modules.
 */
public class BookRecommendIndex {
    private BookRecommend data;

    public BookRecommend getData() {
        return data;
    }
}
