/*
 * Retrofit request for one catalog page; passing the last sortid seen returns the chapters after
 * it, and ChapterDownloadManager repeats this until a page comes back empty.
 */
package com.valvovio.pelvalia.chapterdownload.api;

import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.http.HttpResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The catalog one page at a time: the chapters after the given sort id.
 */
public interface ChapterListApi {

    @GET("newclient/chapterlist")
    Call<HttpResult<BaseListEntity<ChapterInfo>>> getChapterList(@Query("user_id") String userId, @Query("user_sign") String userSign, @Query("book_id") String bookId, @Query("sortid") String sortId);
}
