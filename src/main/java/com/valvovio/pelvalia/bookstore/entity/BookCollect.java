/*
 * Response body of the book-list tab: banner pages and the list sections. Both fields are null
 * until filled, and the getters return the lists themselves, not copies.
 */
package com.valvovio.pelvalia.bookstore.entity;

import com.valvovio.pelvalia.banner.BannerInfo;

import java.util.ArrayList;

/**
 * Book-list tab: banners and the sections (0 hot, 2 latest).
 */
public class BookCollect {
    private ArrayList<BannerInfo> banner;
    private ArrayList<BookCollectData> data;

    public ArrayList<BannerInfo> getBanner() {
        return banner;
    }

    public ArrayList<BookCollectData> getData() {
        return data;
    }
}
