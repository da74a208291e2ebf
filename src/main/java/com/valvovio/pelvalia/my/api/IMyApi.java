/*
 * Declares the Retrofit calls of the account screens. Each method returns an unstarted Call that
 * the caller executes or enqueues once, and every response is wrapped in HttpResult. Profile and
 * message calls pass user_id and user_sign as query strings. List calls take a query or part map
 * that the caller builds. The record calls post multipart forms, and their rows come back inside
 * BaseListEntity.
 */
package com.valvovio.pelvalia.my.api;

import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.entity.BookCommentInfo;
import com.valvovio.pelvalia.my.entity.GiveRecordInfo;
import com.valvovio.pelvalia.my.entity.Like;
import com.valvovio.pelvalia.my.entity.MessageTip;
import com.valvovio.pelvalia.my.entity.OrderRecodInfo;
import com.valvovio.pelvalia.my.entity.PersonalData;
import com.valvovio.pelvalia.my.entity.ReplyData;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** The account screens' calls. */
public interface IMyApi {
    @GET("newclientV4/personal_info")
    Call<HttpResult<PersonalData>> getUserInfo(@Query("user_id") String userId, @Query("user_sign") String userSign);

    /**
     * Uses the same endpoint as uploadUserInfo, but user_image goes as a named text part rather
     * than as a file part.
     */
    @Multipart
    @POST("newclientV4/edit_personal_info")
    Call<HttpResult<PersonalData>> updateUserInfo(@Part("user_id") RequestBody userId, @Part("user_sign") RequestBody userSign, @Part("nick_name") RequestBody nick,
            @Part("sex") RequestBody sex, @Part("birthday") RequestBody birthday, @Part("address") RequestBody address, @Part("qq") RequestBody qq,
            @Part("telphone") RequestBody mobile, @Part("user_image") RequestBody userImage);

    @Multipart
    @POST("newclientV4/edit_personal_info")
    Call<HttpResult<PersonalData>> uploadUserInfo(@Part("user_id") RequestBody userId, @Part("user_sign") RequestBody userSign, @Part("nick_name") RequestBody nick,
            @Part("sex") RequestBody sex, @Part("birthday") RequestBody birthday, @Part("address") RequestBody address, @Part("qq") RequestBody qq,
            @Part("telphone") RequestBody mobile, @Part MultipartBody.Part userImage);

    @GET("newclientV4/news_tip")
    Call<HttpResult<MessageTip>> haveNews(@Query("user_id") String userId, @Query("user_sign") String userSign, @Query("devos") String devos);

    /**
     * The payload type is Object, so callers read the body from an untyped value.
     */
    @GET("newclientV4/news_count")
    Call<HttpResult<Object>> mineNews(@Query("user_id") String userId, @Query("user_sign") String userSign, @Query("devos") String devos);

    /**
     * The map's entries become query parameters as they stand, so the caller supplies every key
     * and value.
     */
    @GET("newclientV4/notice_list")
    Call<HttpResult<BaseListEntity<ReplyData>>> notices(@QueryMap Map<String, String> params);

    @GET("newclientV4/my_like")
    Call<HttpResult<BaseListEntity<Like>>> getBookbarLikes(@QueryMap Map<String, String> params);

    @GET("newclientV4/my_comment")
    Call<HttpResult<BaseListEntity<BookCommentInfo>>> getEvaluates(@QueryMap Map<String, String> params);

    // rows {pay_name, pay_money, status, submit_time}
    @Multipart
    @POST("newclient/recharge_record")
    Call<HttpResult<BaseListEntity<Map<String, String>>>> rechargeRecords(@PartMap Map<String, RequestBody> params);

    /**
     * Each map entry is sent as one form part named by its key.
     */
    @Multipart
    @POST("newclient/buy_record")
    Call<HttpResult<BaseListEntity<OrderRecodInfo>>> myBuys(@PartMap Map<String, RequestBody> params);

    /**
     * Returns the same row type as myBuys, but under the NewclientVC path; payRecordsOfSound pairs
     * with payRecordsOfWritting in the same way.
     */
    @Multipart
    @POST("NewclientVC/buy_record")
    Call<HttpResult<BaseListEntity<OrderRecodInfo>>> subscribeRecords(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("newclient/whole_record")
    Call<HttpResult<BaseListEntity<OrderRecodInfo>>> wholeBookRecords(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("newclient/give_record")
    Call<HttpResult<BaseListEntity<GiveRecordInfo>>> payRecordsOfWritting(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("NewclientVC/give_record")
    Call<HttpResult<BaseListEntity<GiveRecordInfo>>> payRecordsOfSound(@PartMap Map<String, RequestBody> params);
}
