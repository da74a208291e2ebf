/*
 * Builds one Retrofit with Gson conversion whose callbacks run on ApiFactory.MAIN, then creates
 * service proxies for any interface against that base URL.
 */
package com.valvovio.pelvalia.comment.http;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit on a base URL other than ApiFactory's. */
public class RetrofitCreate {
    private final Retrofit retrofit;

    public RetrofitCreate(String baseUrl) {
        retrofit = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ApiFactory.MAIN).build();
    }

    public <T> T getApi(Class<T> service) {
        return retrofit.create(service);
    }
}
