/*
 * Retrofit interface that fetches one page of comics sharing a book's name, wrapped in HttpResult
 * and BaseListEntity.
 */
package com.valvovio.pelvalia.category.comic.api;

import com.valvovio.pelvalia.category.comic.entity.SameNameComic;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.http.HttpResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Every query value is a String, so the caller converts numbers such as the page size and page
 * index; the Call is only built here and is sent by the caller.
 */
public interface ComicApi {
    /*同名漫画*/
    @GET("newclient/same_name_comic")
    Call<HttpResult<BaseListEntity<SameNameComic>>> getSameNameComics(@Query("user_id") String user_id, @Query("user_sign") String user_sign,
                                                                       @Query("devos") String devos, @Query("type") String type,
                                                                       @Query("page_size") String page_size, @Query("page_now") String page_now,
                                                                       @Query("version") String version);
}
