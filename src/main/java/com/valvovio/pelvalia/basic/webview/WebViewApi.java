/*
 * Retrofit endpoint that reports a share: a GET to share_report carrying user id, signature and
 * type as query parameters, with an untyped payload.
 */
package com.valvovio.pelvalia.basic.webview;

import com.valvovio.pelvalia.comment.http.HttpResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WebViewApi {
    @GET("share_report")
    Call<HttpResult<Object>> reportShare(@Query("user_id") String userId, @Query("user_sign") String sign, @Query("type") String type);
}
