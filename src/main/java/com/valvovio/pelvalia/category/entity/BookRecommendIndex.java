/*
 * Gson target for a channel page index, nesting the banner list and the recommend list under data;
 * each stays null when its key is absent.
 */
package com.valvovio.pelvalia.category.entity;

import com.valvovio.pelvalia.banner.BannerInfo;
import com.valvovio.pelvalia.recomment.lib.BookRecommendData;

import java.util.ArrayList;

/** Index of a channel page (Gson): {"data":{"banner":[...],"list":[...]}}. */
public class BookRecommendIndex {
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        private ArrayList<BannerInfo> banner;
        private ArrayList<BookRecommendData> list;

        public ArrayList<BannerInfo> getBanner() { return banner; }
        public ArrayList<BookRecommendData> getList() { return list; }
    }
}
