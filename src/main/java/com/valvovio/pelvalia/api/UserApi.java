/*
 * Declares the Retrofit GET call that fetches a user's info by id and signature, also sending the
 * device OS and version as query parameters.
 */
package com.valvovio.pelvalia.api;

import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.lib.entity.UserInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserApi {
    @GET("newclient/mid_userinfo")
    Call<HttpResult<UserInfo>> getUserInfo(@Query("user_id") String userId, @Query("user_sign") String userSign, @Query("devos") String devos,
            @Query("version") String version);
}
