/*
 * Declares Retrofit GET endpoints for whole-book and multi-chapter purchases. Each one takes
 * user_id and user_sign query parameters, and each returns a Call whose body is wrapped in
 * HttpResult. The multi-chapter check, the price sum and the purchase itself also take cindex, a
 * chapter index, while the whole-book purchase, status and flag queries need only the book id.
 * Calls come back unexecuted, so the caller has to execute or enqueue them.
 */
package com.valvovio.pelvalia.customdialog.api;

import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.customdialog.data.ChapterBuyData;
import com.valvovio.pelvalia.customdialog.data.ChapterPriceData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChapterBuyApi
{
    /**
     * The payload type is Object, so no specific body class is parsed for this call.
     */
    @GET("ClientV5/user_buy_all_book")
    Call<HttpResult<Object>> buyAllBook(@Query("user_id") String userId, @Query("user_sign") String userSign,
                                                                  @Query("book_id") int book_id);

    /**
     * Returns ChapterBuyData for a multi-chapter purchase of book_id at chapter index cindex.
     */
    @GET("ClientV5/buy_more_chapter_check")
    Call<HttpResult<ChapterBuyData>> checkBuyMoreChapter(@Query("user_id") String userId, @Query("user_sign") String userSign,
                                                         @Query("book_id") int book_id, @Query("cindex") int cindex);

    @GET("ClientV5/chapter_price_sum")
    Call<HttpResult<ChapterPriceData>> getChapterPriceSum(@Query("user_id") String userId, @Query("user_sign") String userSign,
                                                          @Query("cindex") int cindex, @Query("chapter_count") int chapterCount,
                                                          @Query("book_id") int bookId);

    /**
     * Both chapterId and cindex are sent together with buyCount, so callers must supply matching
     * values for the same chapter.
     */
    @GET("ClientV5/do_buy_more_chapter")
    Call<HttpResult<Object>> doBuyMoreChapter(@Query("user_id") String userId, @Query("user_sign") String userSign,
                                              @Query("book_id") int bookId, @Query("chapter_id") int chapterId,
                                              @Query("cindex") int cindex, @Query("buy_count") int buyCount);

    /**
     * The path prefix here is lower-case clientV5, and Retrofit sends the path exactly as written.
     */
    @GET("clientV5/buy_allbook_status")
    Call<HttpResult<Object>> getBuyAllBookStatus(@Query("user_id") String userId, @Query("user_sign") String userSign,
                                                  @Query("book_id") int bookId);

    @GET("clientV5/buy_allbook_flag")
    Call<HttpResult<Object>> getBuyAllBookFlag(@Query("user_id") String userId, @Query("user_sign") String userSign,
                                                 @Query("book_id") int bookId);
}
