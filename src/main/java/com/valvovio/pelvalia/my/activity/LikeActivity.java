/*
 * Shows the user's liked posts in a paged list built on BaseRecyclerViewActivity. loadData
 * requests the page given by pageNow, responses go through onListLoaded to the base class, and
 * item taps open the post by its id. A status layout is built the first time the list is empty or
 * a request fails, inserted into the content layout, and hidden again whenever a page arrives.
 */
package com.valvovio.pelvalia.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.valvovio.pelvalia.comment.activity.BaseRecyclerViewActivity;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.comment.statuslayout.OnRetryListener;
import com.valvovio.pelvalia.comment.statuslayout.StatusLayoutManager;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.my.R;
import com.valvovio.pelvalia.my.adapter.LikeAdapter;
import com.valvovio.pelvalia.my.api.IMyApi;
import com.valvovio.pelvalia.my.entity.Like;

import java.util.HashMap;

public class LikeActivity extends BaseRecyclerViewActivity implements OnViewEventListener {

    /**
     * Null until first needed; initStatusLayout builds it at most once.
     */
    private StatusLayoutManager statusLayout;

    @Override
    public void onApiSuccess(int tag, Object data) {
        // Every successful response here is treated as a list page.
        onListLoaded(tag, (BaseListEntity) data);
    }

    @Override
    public void onViewEvent(View v, Object obj) {
        openPostDetail(v, (Like) obj);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_like);
    }

    @Override
    public void loadData(int tag, boolean clean) {
        // The clean flag is passed through to the base request; the retry path passes true.
        request(tag, ((IMyApi) apiService).getBookbarLikes(buildParams()), clean);
    }

    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserManager.getUserId());
        params.put("user_sign", UserManager.getSignature());
        params.put("devos", "1");
        // pageNow belongs to the base class and is read at the moment each request is built.
        params.put("page_now", String.valueOf(pageNow));
        return params;
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        // dataList is the base class's list, shared with the adapter; item taps reach onViewEvent
        // through the listener.
        LikeAdapter adapter = new LikeAdapter(dataList);
        adapter.setOnViewEventListener(this);
        return adapter;
    }

    public void openPostDetail(View v, Like like) {
        // The post screen is opened by an implicit action string, with the post id under "postid".
        Intent intent = new Intent("android.intent.action.fylook_posts_host");
        intent.putExtra("postid", like.getPid());
        startActivity(intent);

    }

    @Override
    public void onEmptyData() {
        initStatusLayout();
        statusLayout.showNoData();
    }

    @Override
    public void onListLoaded(int tag, BaseListEntity data) {
        // Hides the empty or error view before the base class handles the data; skipped when it
        // was never built.
        if (statusLayout != null) statusLayout.hide();
        super.onListLoaded(tag, data);
    }

    @Override
    public void onApiFailure(int tag, int code, String msg) {
        initStatusLayout();
        // The error view is shown before the base class's failure handling runs.
        statusLayout.showNetWorkError();
        super.onApiFailure(tag, code, msg);
    }

    private void initStatusLayout() {
        if (statusLayout == null) {
            statusLayout = StatusLayoutManager.builder(this)
                    .setNoDataLayout(R.layout.vw_empty)//设置空页面布局
                    .setNetWorkErrorLayout(R.layout.vw_error)//设置错误页面布局
                    .setNetWorkErrorRetryViewId(R.id.Neterror)//针对错误页面默认布局以外的布局，设置按钮点击事件的id
                    .setOnRetryListener(new OnRetryListener() {//设置错误页面的点击事件
                        @Override
                        public void onRetry() {
                            // 点击重试后重新加载
                            loadData(-1, true);
                        }
                    })
                    .build();

            LinearLayout content = findViewById(R.id.loContent);
            // Index 1 makes the status view the second child of loContent.
            content.addView(statusLayout.getRootLayout(), 1);
        }
    }
}
