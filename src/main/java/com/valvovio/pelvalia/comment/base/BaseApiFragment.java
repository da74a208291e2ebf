/*
 * Fragment base that sends server requests and receives their results as an ApiClient.Listener.
 * Every request overload ends in request, which marks the fragment as having requested and passes
 * the call to ApiClient.send with this fragment as the listener. onApiSuccess must be written by
 * the subclass. The requested flag is shared with BaseFragment, which clears it for each new view.
 */
package com.valvovio.pelvalia.comment.base;

import android.os.Bundle;
import android.view.View;

import com.valvovio.pelvalia.comment.http.ApiClient;

import retrofit2.Call;

/**
 * Fragment that talks to the book server, like BaseNetActivity. After the hooks it calls
 * loadData(), unless a hook already sent a request.
 */
public abstract class BaseApiFragment<A> extends BaseFragment implements ApiClient.Listener {
    /** The api object (see ApiClient.api), under the three names subclasses use. */
    protected A api = (A) ApiClient.api(this), apiService = api, service = api;

    @Override
    public abstract void onApiSuccess(int tag, Object content);

    @Override
    public void onApiFailure(int tag, int code, String msg) { }

    public void request(int tag, Call call, boolean showLoading) {
        // Set before sending, so a request made inside a view hook stops onViewCreated from
        // loading again.
        requested = true;
        ApiClient.send(getActivity(), tag, call, showLoading, this);
    }

    public void request(int tag, Call call) {
        request(tag, call, false);
    }

    public void executeRequest(int tag, Call call, boolean showLoading) {
        request(tag, call, showLoading);
    }

    public void requestApi(int tag, Call call, boolean showLoading) {
        request(tag, call, showLoading);
    }

    public void sendRequest(int tag, Call call, boolean showLoading) {
        request(tag, call, showLoading);
    }

    public void enqueueRequest(int tag, Call call, boolean showLoading) {
        request(tag, call, showLoading);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!requested) loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) reportEvent();
    }

    protected void loadData() { }

    /** Analytics event, sent when the fragment is shown. */
    protected void reportEvent() { }

    public int getPageType() { return 0; }

    public int getListType() { return 0; }

    public int getPageId() { return 0; }
}
