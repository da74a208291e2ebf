/*
 * OkHttp interceptor that writes one debug log line per call after the response arrives, so the
 * status code is known. level starts at 0.
 */
package com.valvovio.pelvalia.comment.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs each call: level 0 nothing, 1 request and status, 2 also the start of the body. */
public class DefaultHttpInterceptor implements Interceptor {
    private int level;

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (level > 0) {
            // peekBody copies up to 2048 bytes without consuming the body, so the caller can still
            // read all of it.
            Log.d("Http", request.method() + " " + request.url() + " " + response.code()
                    + (level > 1 ? " " + response.peekBody(2048).string() : ""));
        }
        return response;
    }
}
