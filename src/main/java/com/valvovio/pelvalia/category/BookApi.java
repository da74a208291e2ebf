/*
 * Declares the HTTP GET endpoints the client calls as a Retrofit interface, covering
 * recommendation pages, book comments, rankings, finished and category book lists, audio book
 * data, chapter lists and fan lists. Each method only builds a Call: nothing is sent until the
 * caller executes or enqueues it, and a Retrofit Call can run only once, so a retry needs a clone.
 * Each response is unwrapped from HttpResult. Its payload is either a single object, a
 * BaseListEntity for paged lists, or a BaseDataEntity for single records. Depending on the
 * endpoint, user_id, user_sign and devos travel either in path segments or in query parameters,
 * and every argument, including page numbers and sizes, is passed as a String.
 */
package com.valvovio.pelvalia.category;

import com.valvovio.pelvalia.category.entity.BookRecommendIndex;
import com.valvovio.pelvalia.category.entity.VCBookCommentInfo;
import com.valvovio.pelvalia.category.entity.VCRewardInfo;
import com.valvovio.pelvalia.category.entity.VoiceBookInfo;
import com.valvovio.pelvalia.category.entity.VoiceChannelInfo;
import com.valvovio.pelvalia.category.entity.VoiceMoreInfo;
import com.valvovio.pelvalia.category.entity.VoicePlay;
import com.valvovio.pelvalia.category.entity.VoicePlayInfo;
import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.comment.entity.BaseDataEntity;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.lib.entity.BookRankDetailInfo;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BookApi {
    /*分类推荐*/
    @GET("newclient/woman_recommend")
    Call<HttpResult<BookRecommendIndex>> getWomanRecommend();

    /**
     * Has the same response type as getWomanRecommend, so one parser and display path can handle
     * both. It takes no arguments, so no user identity is sent.
     */
    @GET("newclient/man_recommend")
    Call<HttpResult<BookRecommendIndex>> getManRecommend();

    /**
     * Path arguments are URL-encoded and placed into the segments. For example, uid 12, sign ab
     * and devos x give newclient/free_book/user_id/12/user_sign/ab/devos/x.shtml. A null argument
     * fails before any request is made.
     */
    @GET("newclient/free_book/user_id/{uid}/user_sign/{sign}/devos/{devos}.shtml")
    Call<HttpResult<BookRecommendIndex>> getFreeBookIndex(@Path("uid") String uid, @Path("sign") String sign,
                                                          @Path("devos") String devos);

    /**
     * Works like getFreeBookIndex but adds a fourth segment, version, before the .shtml suffix, so
     * version must be non-null as well.
     */
    @GET("newclient/movies/user_id/{uid}/user_sign/{sign}/devos/{devos}/version/{version}.shtml")
    Call<HttpResult<BookRecommendIndex>> getMovieIndex(@Path("uid") String uid, @Path("sign") String sign,
                                                       @Path("devos") String devos, @Path("version") String version);

    /*评论*/
    @GET("NewclientVC/book_comment")
    Call<HttpResult<BaseListEntity<VCBookCommentInfo>>> getBookComments(@Query("user_id") String uid, @Query("user_sign") String sign,
                                                                        @Query("book_id") String bookid, @Query("page_size") String pageSize,
                                                                        @Query("page_now") String pageNow, @Query("version") String version);

    /**
     * Submits a comment through a GET, so nickname, content and score travel URL-encoded in the
     * query string, and long content makes the URL longer. The payload type is Object, so the data
     * part of the response is not mapped to any model class.
     */
    @GET("NewclientVC/add_comment")
    Call<HttpResult<Object>> addComment(@Query("user_id") String uid, @Query("user_sign") String sign,
                                        @Query("nick_name") String nickname, @Query("book_id") String tbid,
                                        @Query("content") String content,@Query("score") String score,@Query("devos") String devos);
    /*排行榜*/
    @GET("newclient/get_book_for_type")
    Call<HttpResult<BaseListEntity<BookRankDetailInfo>>> getBooksForType(@Query("user_id") String uid, @Query("user_sign") String sign,
                                                                         @Query("devos") String devos, @Query("tid") String tid,
                                                                         @Query("fid") String fid, @Query("rank_type") String rank_type,
                                                                         @Query("page_size") String pageSize, @Query("page_now") String pageNow,
                                                                         @Query("version") String version);

    /*完结列表*/
    @GET("newclient/finish_book")
    Call<HttpResult<BaseListEntity<CommonBookInfo>>> getFinishedBooks(@Query("user_id") String uid, @Query("user_sign") String sign,
                                                                       @Query("devos") String devos, @Query("channel") String channel,
                                                                       @Query("page_size") String pagesize, @Query("page_now") String pageNow,
                                                                       @Query("version") String version);

    /*分类书列表*/
    @GET("newclient/newstacks")
    Call<HttpResult<BaseListEntity<CommonBookInfo>>> getCategoryBooks(@Query("user_id") String user_id, @Query("user_sign") String user_sign,
                                                                       @Query("devos") String devos, @Query("f_category_id") String f_category_id,
                                                                       @Query("category_id") String category_id, @Query("book_type") String book_type,
                                                                       @Query("order_type") String order_type,
                                                                       @Query("page_now") String page_now,
                                                                       @Query("page_size") String page_size,
                                                                       @Query("version") String version);

    /**
     * Pages only by page_now: unlike most list calls here it sends no page_size, so the client
     * does not choose the page length.
     */
    @GET("newclient/more_review")
    Call<HttpResult<BaseListEntity<CommonBookInfo>>> getMoreReviews(@Query("user_id") String uid, @Query("user_sign") String sign,
                                                                    @Query("page_now") String pageNow,
                                                                    @Query("devos") String devos,
                                                                    @Query("version") String version);

    /**
     * Uses the same parameters and response type as getMoreReviews, but calls the more_release
     * path.
     */
    @GET("newclient/more_release")
    Call<HttpResult<BaseListEntity<CommonBookInfo>>> getMoreReleases(@Query("user_id") String uid, @Query("user_sign") String sign,
                                                                     @Query("page_now") String pageNow,
                                                                     @Query("devos") String devos,
                                                                     @Query("version") String version);
    /*有声*/
    @GET("NewclientVC/voice_bookinfo")
    Call<HttpResult<BaseDataEntity<VoiceBookInfo>>> getVoiceBookInfo(@Query("user_id") String user_id, @Query("user_sign") String user_sign,
                                                                    @Query("book_id") String book_id, @Query("devos") String devos);

    /**
     * Returns channels of audio books filtered by the type argument, paged with page_size and
     * page_now passed as strings, such as "20".
     */
    @GET("NewclientVC/voice_recommend")
    Call<HttpResult<BaseListEntity<VoiceChannelInfo>>> getVoiceRecommend(@Query("user_id") String user_id, @Query("user_sign") String user_sign,
                                                                         @Query("devos") String devos, @Query("type") String type,
                                                                         @Query("page_size") String page_size, @Query("page_now") String page_now,
                                                                         @Query("version") String version);

    /**
     * Needs both book_id and chapter_id. The result is a single VoicePlayInfo record wrapped in
     * BaseDataEntity.
     */
    @GET("NewclientVC/voice_path")
    Call<HttpResult<BaseDataEntity<VoicePlayInfo>>> getVoicePath(@Query("user_id") String user_id, @Query("user_sign") String user_sign,
                                                                  @Query("book_id") String book_id, @Query("chapter_id") String chapter_id,
                                                                  @Query("devos") String devos);

    /**
     * Unlike the neighbouring audio calls, this path sits under newclient rather than NewclientVC.
     * URL paths are case-sensitive, so each prefix must stay exactly as written.
     */
    @GET("newclient/search_bookvclist")
    Call<HttpResult<BaseListEntity<VoiceMoreInfo>>> searchVoiceBooks(@Query("user_id") String user_id, @Query("user_sign") String user_sign,
                                                                     @Query("book_id") String book_id, @Query("type") String type,
                                                                     @Query("devos") String devos, @Query("version") String version);

    /**
     * Takes the same arguments as getVoicePath but maps the response to VoicePlay instead.
     */
    @GET("NewclientVC/voice_content")
    Call<HttpResult<BaseDataEntity<VoicePlay>>> getVoiceContent(@Query("user_id") String user_id, @Query("user_sign") String user_sign,
                                                                @Query("book_id") String book_id, @Query("chapter_id") String chapter_id,
                                                                @Query("devos") String devos);

    /**
     * Fetches a paged chapter list. book_type and order are sent as given, and a null for either
     * simply drops that parameter from the query.
     */
    @GET("NewclientVC/chapterlist1")
    Call<HttpResult<BaseListEntity<ChapterInfo>>> getChapterList(@Query("user_id") String user_id, @Query("user_sign") String user_sign,
                                                                 @Query("devos") String devos, @Query("book_id") String book_id,
                                                                 @Query("book_type") String book_type, @Query("order") String order,
                                                                 @Query("page_size") String page_size, @Query("page_now") String page_now,
                                                                 @Query("version") String version);

    /**
     * Returns paged VCRewardInfo entries for one book. Only page_now is sent, with no page_size.
     */
    @GET("NewclientVC/bookfans1")
    Call<HttpResult<BaseListEntity<VCRewardInfo>>> getBookFans(@Query("user_id") String user_id, @Query("user_sign") String user_sign,
                                                               @Query("book_id") String book_id, @Query("page_now") String page_now,
                                                               @Query("devos") String devos);
}
