package com.valvovio.pelvalia.bookstore.api;

import com.valvovio.pelvalia.bookstore.entity.BookCollect;
import com.valvovio.pelvalia.bookstore.entity.BookCollectInfo;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.entity.BookRecommend;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Store tab and book lists.
 */
public interface IBookstoreApi {
    //书城推荐：模块、轮播图、分页书单
    @GET("newclientV4/book_recommend")
    Call<HttpResult<BookRecommend>> getBookRecommendDatas(@Query("user_id") String user_id, @Query("user_sign") String user_sign, @Query("page_now") int page_now);

    //书单首页
    @GET("newclientV4/book_collect")
    Call<HttpResult<BookCollect>> getBookCollectDatas(@Query("user_id") String user_id, @Query("user_sign") String user_sign, @Query("devos") String devos);

    //某类书单更多
    @GET("newclientV4/more_book_collect")
    Call<HttpResult<BaseListEntity<BookCollectInfo>>> getMoreBookList(@Query("user_id") String user_id, @Query("user_sign") String user_sign, @Query("devos") String devos, @Query("type") String type, @Query("page_size") String page_size, @Query("page_now") String page_now, @Query("version") String version);
}
