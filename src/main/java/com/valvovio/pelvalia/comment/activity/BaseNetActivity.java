/*
 * Adds request sending on top of the hook skeleton: each request goes through ApiClient.send with
 * this screen as listener, and the tag the caller picks comes back with the result.
 */
package com.valvovio.pelvalia.comment.activity;

import com.valvovio.pelvalia.comment.http.ApiClient;

import retrofit2.Call;

/**
 * Screen that talks to the book server. request(tag, call) delivers the HttpResult content to
 * onApiSuccess(tag, content) when flag is true, else onApiFailure(tag, code, msg).
 */
public abstract class BaseNetActivity extends BaseActivity implements ApiClient.Listener {
    /** The api object (see ApiClient.api); exists before the hooks run. */
    protected Object apiService = ApiClient.api(this), api = apiService;
    /** Set once a request went out, so a list base skips its first load if a hook loaded. */
    boolean requested;

    @Override
    public abstract void onApiSuccess(int tag, Object content);

    /**
     * Failures are ignored unless a subclass overrides this.
     */
    @Override
    public void onApiFailure(int tag, int code, String msg) { }

    /**
     * requested is set before sending, so a request made from any hook during onCreate is seen by
     * BaseRecyclerViewActivity's check after the hooks.
     */
    public void request(int tag, Call call, boolean showLoading) {
        requested = true;
        ApiClient.send(this, tag, call, showLoading, this);
    }

    public void request(int tag, Call call) {
        request(tag, call, false);
    }

    /** One-off request without a tag (-2 = one-off load). */
    public void request(Call call) {
        request(-2, call, false);
    }

    public void requestDefault(Call call) {
        request(call);
    }
}
