/*
 * Builds one shared Retrofit instance on first use and hands out service implementations from it.
 * The first create call assembles an OkHttp client with DefaultHttpInterceptor, retry on
 * connection failure, a connect timeout and a TLS socket factory backed by the platform's default
 * trust store. It then wires in Gson conversion and main-thread callbacks. Later calls reuse the
 * same Retrofit, so the base URL and client settings are fixed once the first service has been
 * created.
 */
package com.valvovio.pelvalia.comment.http;

import android.os.Handler;
import android.os.Looper;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 构造Retrofit问题，使用HTTPS请求
 */

public class ApiFactory {

    /**
     * Connect timeout in seconds; read and write timeouts are left at OkHttp's defaults.
     */
    public static final int DEFAULT_TIME_OUT=15;

    /**
     * The pelvalia.api.url system property overrides the base URL. It is read once, when the class
     * loads, so it must be set before ApiFactory is first used.
     */
    private static final String BASE_URL = System.getProperty("pelvalia.api.url", "https://api.reader.example");

    private static Retrofit mRetrofit = null;

    /** Runs Retrofit callbacks on the main thread, as on a device (Retrofit 2.9 does so only on Dalvik). */
    static final Executor MAIN = command -> new Handler(Looper.getMainLooper()).post(command);

    public static <T> T create(final Class<T> clz) {
        // Double-checked lazy init: the outer check skips locking once the instance exists, and
        // the inner check stops two threads that both saw null from each building a client.
        if (mRetrofit == null) {
            synchronized (ApiFactory.class) {
                if (mRetrofit == null) {
                    DefaultHttpInterceptor interceptor=new DefaultHttpInterceptor();

                    interceptor.setLevel(2);

                    OkHttpClient.Builder okHttpClient = null;
                    try {
                        okHttpClient = new OkHttpClient.Builder().
                            addInterceptor(interceptor).
                            retryOnConnectionFailure(true).
                            connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS).
                            addNetworkInterceptor(interceptor).
                            sslSocketFactory(getSSLSocketFactory());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mRetrofit = new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .client(okHttpClient.build())
                        .addConverterFactory(GsonConverterFactory.create())
                        .callbackExecutor(MAIN)
                        .build();
                }
            }
        }

        // Every call returns a new service proxy over the one shared Retrofit, so callers may keep
        // it or ask again.
        return mRetrofit.create(clz);
    }

    public static SSLSocketFactory getSSLSocketFactory() throws Exception {
        // 使用系统默认的信任管理器校验证书
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the system's default CA certificates, so publicly
        // issued server certificates validate as usual.
        trustManagerFactory.init((KeyStore) null);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

        SSLContext sslContext = SSLContext.getInstance("TLS");
        // No key managers are supplied, so no client certificate is presented during the
        // handshake.
        sslContext.init(null, trustManagers, new SecureRandom());

        return sslContext.getSocketFactory();

    }



}
