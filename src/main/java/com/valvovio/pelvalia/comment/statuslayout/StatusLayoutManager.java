/*
 * Holds the configuration for status views and owns the RootFrameLayout that displays them. A
 * Builder collects layout ids, a retry view id and a retry listener. build() copies them into
 * final fields and creates the root layout, which adds its children from this configuration at
 * once. Callers place getRootLayout() in their view tree, then call showNoData, showNetWorkError
 * or hide to switch what it shows.
 */
package com.valvovio.pelvalia.comment.statuslayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

public class StatusLayoutManager {
    /**
     * Fields are package-private so that RootFrameLayout reads them directly.
     */
    final int errorLayoutId;

    final int loadingLayoutId;

    final ViewStub netWorkErrorStub;

    final ViewStub noDataStub;

    final ViewStub loadingStub;

    final int retryViewId;

    /**
     * Per-status ids of the retry view, used when retryViewId is 0.
     */
    final int netWorkErrorRetryViewId, noDataRetryViewId,loadingRetryViewId;

    final OnRetryListener retryListener;

    final Context context;

    final RootFrameLayout rootLayout;

    final StatusListener statusListener;

    public StatusLayoutManager(Builder builder) {
        this.context = builder.context;
        this.errorLayoutId = builder.errorLayoutId;
        this.netWorkErrorStub = builder.netWorkErrorStub;
        this.netWorkErrorRetryViewId = builder.netWorkErrorRetryViewId;
        this.noDataStub = builder.noDataStub;
        this.noDataRetryViewId = builder.noDataRetryViewId;
        this.loadingStub = builder.loadingStub;
        this.loadingRetryViewId = builder.loadingRetryViewId;
        this.loadingLayoutId=builder.loadingLayoutId;
        this.statusListener=builder.statusListener;
        this.retryViewId = builder.retryViewId;
        this.retryListener = builder.retryListener;
        this.rootLayout = new RootFrameLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Must come after every field assignment, because setStatusLayoutManager reads the fields
        // at once to add the status children.
        rootLayout.setStatusLayoutManager(this);
    }

    public void showNoData() {
        // The root is made visible first, since hide() may have set it GONE and switching the
        // child alone would not show it.
        rootLayout.setVisibility(View.VISIBLE);
        rootLayout.showNoData();
    }

    public void showNetWorkError() {
        rootLayout.setVisibility(View.VISIBLE);
        rootLayout.showNetWorkError();
    }

    public void hide() {
        // Only the container is hidden. Child visibility is kept as it was and is set again by the
        // next show call.
        rootLayout.setVisibility(View.GONE);
    }

    public View getRootLayout() {
        return rootLayout;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * Setters exist only for the network-error and no-data layouts, the network-error retry id and
     * the retry listener. The other fields stay 0 or null, so no loading or error layout is added
     * and bindRetry falls back to the per-status ids.
     */
    public static final class Builder {

        private Context context;

        private int errorLayoutId;

        private int loadingLayoutId;

        private ViewStub netWorkErrorStub;

        private int netWorkErrorRetryViewId;

        private ViewStub noDataStub;

        private int noDataRetryViewId;

        private ViewStub loadingStub;

        private int loadingRetryViewId;

        private StatusListener statusListener;

        private int retryViewId;

        private OnRetryListener retryListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call creates a fresh ViewStub for the given layout resource, so calling it again
         * replaces the earlier stub.
         */
        public Builder setNetWorkErrorLayout(int netWorkErrorLayoutId) {
            this.netWorkErrorStub=new ViewStub(context);
            netWorkErrorStub.setLayoutResource(netWorkErrorLayoutId);
            return this;
        }

        public Builder setNoDataLayout(int noDataLayoutId) {
            this.noDataStub=new ViewStub(context);
            noDataStub.setLayoutResource(noDataLayoutId);
            return this;
        }

        public Builder setNetWorkErrorRetryViewId(int retryId) {
            this.netWorkErrorRetryViewId = retryId;
            return this;
        }

        public Builder setOnRetryListener(OnRetryListener onRetryListener) {
            this.retryListener = onRetryListener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }

    }

}
