/*
 * Retrofit endpoint of the update check. User id, signature and current version code go as query
 * parameters, and content is an AppUpdateInfo.
 */
package com.valvovio.pelvalia.comment.update;

import com.valvovio.pelvalia.comment.http.HttpResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UpdateApi {
    // flag true: a newer version exists
    @GET("newclient/check_update")
    Call<HttpResult<AppUpdateInfo>> getUpdateInfo(@Query("user_id") String uid, @Query("user_sign") String sign, @Query("version_code") String versionCode);
}
