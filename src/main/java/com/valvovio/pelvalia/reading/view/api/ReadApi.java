/*
 * Declares the Retrofit GET endpoints the reading screens call: the read task, querying and
 * setting a book's auto-buy state, chapter info, updating or adding bookshelf entries, and sending
 * rewards. Each method only builds a Call, and nothing is sent until the caller executes or
 * enqueues it. The paths are relative, so they resolve against the base URL of whichever Retrofit
 * instance creates this interface. Every call carries user_id, user_sign and devos as query
 * parameters, and Retrofit leaves out any parameter passed as null.
 */
package com.valvovio.pelvalia.reading.view.api;

import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.http.HttpResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ReadApi {

    @GET("read_task")
    Call<HttpResult<Object>> getReadTask(@Query("user_id") String userId, @Query("user_sign") String userSign, @Query("devos") String devos);

    @GET("newclient/get_book_autobuy")
    Call<HttpResult<Object>> getBookAutobuy(@Query("user_id") String userId, @Query("user_sign") String userSign, @Query("book_id") String bookId, @Query("devos") String devos);

    @GET("newclient/is_autobuy")
    Call<HttpResult<Object>> checkAutobuy(@Query("user_id") String userId, @Query("user_sign") String userSign, @Query("book_id") String bookId, @Query("buy_flag") String buyFlag, @Query("devos") String devos);

    /**
     * The only endpoint here with a typed body; the others leave the payload as Object for the
     * caller to interpret.
     */
    @GET("client/chapterinfo")
    Call<HttpResult<BaseListEntity<ChapterInfo>>> getChapterInfo(@Query("user_id") String userId, @Query("user_sign") String userSign, @Query("book_id") String bookId, @Query("chapter_id") String chapterId, @Query("is_buy") String isBuy, @Query("devos") String devos);

    @GET("newclientV4/update_bookshelf")
    Call<HttpResult<Object>> updateBookshelf(@Query("user_id") String userId, @Query("user_sign") String userSign, @Query("book_id") String bookId, @Query("chapter_id") String chapterId, @Query("chapter_name") String chapterName, @Query("sortid") String sortId, @Query("devos") String devos);

    @GET("client/add_bookshelf")
    Call<HttpResult<Object>> addBookshelf(@Query("user_id") String userId, @Query("user_sign") String userSign, @Query("book_id") String bookId, @Query("chapter_id") String chapterId, @Query("devos") String devos);

    @GET("client/do_reward")
    Call<HttpResult<Object>> doReward(@Query("user_id") String userId, @Query("user_sign") String userSign, @Query("nick_name") String nickName, @Query("book_id") String bookId, @Query("money") String money, @Query("devos") String devos);

    /**
     * Takes the same query parameters as doReward; only the path differs.
     */
    @GET("NewclientVC/do_reward")
    Call<HttpResult<Object>> doRewardVc(@Query("user_id") String userId, @Query("user_sign") String userSign, @Query("nick_name") String nickName, @Query("book_id") String bookId, @Query("money") String money, @Query("devos") String devos);
}
