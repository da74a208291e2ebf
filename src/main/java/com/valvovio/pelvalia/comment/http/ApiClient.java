package com.valvovio.pelvalia.comment.http;

import android.content.Context;

import com.valvovio.pelvalia.comment.widgets.ui.LoadingDialog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The api object of the base screens and the request call they share. A screen whose first type
 * argument names a Retrofit interface gets ApiFactory.create(it). Other screens cast the api object
 * to whichever interface they need, so they get API: it implements all of them (those present) and
 * sends each method to ApiFactory.create(its interface); where two interfaces share a method
 * signature, the earlier one in APIS serves it.
 */
public class ApiClient implements InvocationHandler {
    private static final String[] APIS = {"api.ApiService", "api.UserApi", "category.BookApi",
            "my.api.IMyApi", "recharge.api.RechargeApi", "bookstore.api.IBookstoreApi", "category.comic.api.ComicApi"};
    public static final Object API = create();

    public interface Listener {
        void onApiSuccess(int tag, Object content);

        void onApiFailure(int tag, int code, String msg);
    }

    public static Object api(Object screen) {
        Type type = screen.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type api = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (api instanceof Class && ((Class<?>) api).isInterface()) return ApiFactory.create((Class<?>) api);
        }
        return API;
    }

    private static Object create() {
        ArrayList<Class<?>> apis = new ArrayList<>();
        for (String name : APIS) {
            try {
                apis.add(Class.forName("com.valvovio.pelvalia." + name));
            } catch (ClassNotFoundException e) {
                // not built yet
            }
        }
        return Proxy.newProxyInstance(ApiClient.class.getClassLoader(), apis.toArray(new Class[0]), new ApiClient());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(method.getDeclaringClass() == Object.class ? this : ApiFactory.create(method.getDeclaringClass()), args);
        } catch (InvocationTargetException e) {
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
                if (result != null && result.isFlag()) {
                    listener.onApiSuccess(tag, result.getContent());
                } else {
                    listener.onApiFailure(tag, response.code(), result != null ? result.getMsg() : response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                if (dialog != null) dialog.dismiss();
                listener.onApiFailure(tag, -1, t.getMessage());
            }
        });
    }
}
