/*
 * Supplies the server api objects the base screens use and sends their Retrofit calls. api reads a
 * screen's generic superclass to pick a typed Retrofit service, falling back to the shared proxy
 * API. The proxy's invoke hands each method to the service of the interface that declared it. send
 * runs a call asynchronously, turns the HttpResult envelope into the Listener's success or failure
 * callback, and shows a LoadingDialog meanwhile if asked.
 */
package com.valvovio.pelvalia.comment.http;

import android.content.Context;

import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.api.UserApi;
import com.valvovio.pelvalia.bookstore.api.IBookstoreApi;
import com.valvovio.pelvalia.category.BookApi;
import com.valvovio.pelvalia.category.comic.api.ComicApi;
import com.valvovio.pelvalia.comment.widgets.ui.LoadingDialog;
import com.valvovio.pelvalia.my.api.IMyApi;
import com.valvovio.pelvalia.recharge.api.RechargeApi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The api object of the base screens and the request call they share. A screen whose first type
 * argument names a Retrofit interface gets ApiFactory.create(it). Other screens cast the api object
 * to whichever interface they need, so they get API: it implements all of them and
 * sends each method to ApiFactory.create(its interface); where two interfaces share a method
 * signature, the earlier one in APIS serves it.
 */
public class ApiClient implements InvocationHandler {
    private static final Class<?>[] APIS = {ApiService.class, UserApi.class, BookApi.class,
            IMyApi.class, RechargeApi.class, IBookstoreApi.class, ComicApi.class};
    public static final Object API = Proxy.newProxyInstance(ApiClient.class.getClassLoader(), APIS, new ApiClient());

    public interface Listener {
        void onApiSuccess(int tag, Object content);

        void onApiFailure(int tag, int code, String msg);
    }

    public static Object api(Object screen) {
        // Only the direct superclass is checked. X extends BaseApiFragment<BookApi> gets
        // ApiFactory.create(BookApi). A subclass of X, or a type argument that is a class or a
        // type variable, gets API.
        Type type = screen.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type api = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (api instanceof Class && ((Class<?>) api).isInterface()) return ApiFactory.create((Class<?>) api);
        }
        return API;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            // Object's own methods, such as toString and equals, run on this handler, since no
            // service declares them.
            return method.invoke(method.getDeclaringClass() == Object.class ? this : ApiFactory.create(method.getDeclaringClass()), args);
        } catch (InvocationTargetException e) {
            // Unwraps reflection's wrapper, so callers see the service's own exception.
            throw e.getCause();
        }
    }

    /**
     * Enqueues call (its body an HttpResult): flag true gives onApiSuccess(tag, content); flag
     * false, an HTTP error or a network error gives onApiFailure(tag, code, msg).
     */
    public static void send(Context context, final int tag, Call call, boolean showLoading, final Listener listener) {
        final LoadingDialog dialog = showLoading ? new LoadingDialog(context) : null;
        if (dialog != null) dialog.show();
        call.enqueue(new Callback<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                if (dialog != null) dialog.dismiss();
                HttpResult result = response.body();
                // Examples: HTTP 200 with flag false and msg "x" gives failure (tag, 200, "x").
                // HTTP 500 with no parsed body gives failure (tag, 500, the status text).
                if (result != null && result.isFlag()) {
                    listener.onApiSuccess(tag, result.getContent());
                } else {
                    listener.onApiFailure(tag, response.code(), result != null ? result.getMsg() : response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                if (dialog != null) dialog.dismiss();
                // No HTTP answer at all gives code -1 and the exception's message.
                listener.onApiFailure(tag, -1, t.getMessage());
            }
        });
    }
}
