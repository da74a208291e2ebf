/*
 * Carries the store page answer: BaseListEntity holds the paged book rows, banner holds the
 * banners and list holds the modules. Both getters here may return null.
 */
package com.valvovio.pelvalia.entity;

import com.valvovio.pelvalia.banner.BannerInfo;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.recomment.lib.BookRecommendData;
import com.valvovio.pelvalia.recomment.lib.BookRecommendInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Store page: the paged book rows (data), the banners and the recommend modules (list).
 */
public class BookRecommend extends BaseListEntity<BookRecommendInfo> {
    private ArrayList<BannerInfo> banner;
    private List<BookRecommendData> list;

    public ArrayList<BannerInfo> getBanner() {
        return banner;
    }

    public List<BookRecommendData> getList() {
        return list;
    }
}
