/*
 * Declares the Retrofit endpoints the recharge screens call: account balance, the list of payment
 * ways, creating a recharge order, exchange details and the user profile. Every method sends the
 * user id, the user signature and a devos value, either as form fields or as query parameters.
 * Each method returns an unexecuted Call, so the caller decides when and how to run it.
 */
package com.valvovio.pelvalia.recharge.api;

import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.lib.entity.UserInfo;
import com.valvovio.pelvalia.recharge.entity.RechargeMoney;
import com.valvovio.pelvalia.recharge.entity.RechargeTypeInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RechargeApi {

    /**
     * Form-encoded POST whose result payload is typed only as Object, so callers must interpret
     * the balance data themselves.
     */
    @FormUrlEncoded
    @POST("client/user_money")
    Call<HttpResult<Object>> getUserMoney(@Field("user_id") String userId,@Field("user_sign") String userSign,@Field("devos") String devos);

    /**
     * GET with query parameters; RechargeFragment passes its coin type as type_id, which is an
     * empty string when no coin type was supplied.
     */
    @GET("newclientV4/recharge_type")
    Call<HttpResult<BaseListEntity<RechargeTypeInfo>>> getRechargeTypes(@Query("user_id") String userId,
                                                                     @Query("user_sign") String userSign,
                                                                     @Query("type_id") String type_id,
                                                                     @Query("devos") String devos);

    /**
     * The amount travels as a string form field and is not checked or parsed here; the order
     * result is again typed only as Object.
     */
    @FormUrlEncoded
    @POST("newclient/recharge_order_sp1")
    Call<HttpResult<Object>> createRechargeOrder(@Field("user_id") String userId, @Field("user_sign") String userSign,
                                                @Field("pay_type") String pay_type,@Field("pay_money") String pay_money,
                                                @Field("rtype") String rtype,@Field("devos") String devos);

    /**
     * Unlike the order call, this one takes no amount and returns a typed RechargeMoney payload.
     */
    @FormUrlEncoded
    @POST("client/recharge_exchange")
    Call<HttpResult<RechargeMoney>> exchangeRecharge(@Field("user_id")String userId,@Field("user_sign")String userSign,
                                                              @Field("pay_type") String pay_type,@Field("devos") String devos);

    /**
     * The only call that also sends a version query parameter.
     */
    @GET("newclient/mid_userinfo")
    Call<HttpResult<UserInfo>> getUserInfo(@Query("user_id") String userId, @Query("user_sign") String userSign,
                                           @Query("devos") String devos,@Query("version") String version);
}
