/*
 * Shows the signed-in user's evaluations as a paged list on top of BaseRecyclerViewActivity, which
 * drives paging and calls back into loadData, onListLoaded, onEmptyData and onApiFailure. Each
 * request carries the user id, signature and current page, and a successful response is cast to
 * BaseListEntity and passed to the list handling. A StatusLayoutManager overlay is built lazily on
 * the first empty or failed load and inserted into the content container. Later successful loads
 * hide it again, and its retry view starts loading again.
 */
package com.valvovio.pelvalia.my.activity;

import android.widget.LinearLayout;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.activity.BaseRecyclerViewActivity;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.statuslayout.OnRetryListener;
import com.valvovio.pelvalia.comment.statuslayout.StatusLayoutManager;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.my.R;
import com.valvovio.pelvalia.my.adapter.EvaluateAdapter;
import com.valvovio.pelvalia.my.api.IMyApi;

import java.util.HashMap;

public class MyEvaluateActivity extends BaseRecyclerViewActivity{
    /**
     * Stays null until the first empty or failed load, so a normal first load never builds the
     * overlay and onListLoaded must null-check it.
     */
    private StatusLayoutManager statusLayout;
    @Override
    public void onApiSuccess(int flag, Object data) {
        // Assumes every successful response is a BaseListEntity; any other type throws
        // ClassCastException here.
        onListLoaded(flag,(BaseListEntity) data);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_evaluate);
    }

    @Override
    public void loadData(int flag, boolean loadConfig) {
        // The parameter map is rebuilt on every call, so page_now always reflects pageNow at the
        // moment of the request.
        request(flag, ((IMyApi)apiService).getEvaluates(buildParams()),loadConfig);
    }

    /**
     * pageNow is inherited paging state; devos is always the fixed value "1".
     */
    private HashMap<String,String> buildParams(){
        HashMap<String,String> params = new HashMap<>();
        params.put("user_id", UserManager.getUserId());
        params.put("user_sign",UserManager.getSignature());
        params.put("devos","1");
        params.put("page_now",String.valueOf(pageNow));
        return params;
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new EvaluateAdapter(dataList);
    }

    @Override
    public void onEmptyData() {
        initStatusLayout();
        statusLayout.showNoData();
    }

    @Override
    public void onListLoaded(int flag, BaseListEntity data) {
        // Hidden before the base class handles the list, so an earlier empty or error view does
        // not stay over fresh results.
        if (statusLayout!=null)
            statusLayout.hide();
        super.onListLoaded(flag,data);
    }

    @Override
    public void onApiFailure(int flag, int code, String info) {
        // Builds the overlay if needed before showing the error view, since a failure can be the
        // very first callback.
        initStatusLayout();
        statusLayout.showNetWorkError();
        super.onApiFailure(flag,code,info);
    }
    /**
     * Runs its body only once. The overlay root goes in at child index 1 of loContent, so that
     * layout must already hold at least one child. Retry reloads with flag -1 and loadConfig true.
     */
    private void initStatusLayout() {
        if (statusLayout == null) {
            statusLayout = StatusLayoutManager.builder(this)
                    .setNoDataLayout(R.layout.vw_empty)
                    .setNetWorkErrorLayout(R.layout.vw_error)
                    .setNetWorkErrorRetryViewId(R.id.Neterror)
                    .setOnRetryListener(new OnRetryListener() {
                        @Override
                        public void onRetry() {
                            loadData(-1,true);
                        }
                    })
                    .build();
            LinearLayout loContent = findViewById(R.id.loContent);
            loContent.addView(statusLayout.getRootLayout(), 1);
        }
    }
}
