/*
 * Builds a paged list on top of BaseNetActivity. After the hooks set the content, it wires the
 * list and swipe layout, starts the first load unless a hook already sent a request, and routes
 * every result into onDataLoaded. Subclasses supply loadData, which sends the request for the
 * current page with the given tag, and createAdapter.
 */
package com.valvovio.pelvalia.comment.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.widgets.recyclerview.RefreshRecyclerView;

import java.util.ArrayList;

import runtimefixt.rocoosample.dodola.com.comment.R;

/**
 * Paged list screen. Tags: -1 first load, -4 pull to refresh (page 1), -3 load more (next page).
 * The content (set by the hooks) must hold recyclerview and loSwipeRefresh.
 */
public abstract class BaseRecyclerViewActivity<A, E extends BaseListEntity> extends BaseNetActivity {
    /**
     * The api object is cast without a check to the subclass's interface type, so a wrong A fails
     * only when a method is first called on service.
     */
    protected A service = (A) apiService;
    protected ArrayList dataList = new ArrayList();
    /** The page counter under both names subclasses use; the base moves both together. */
    protected int page = 1, pageNow = 1;
    protected RefreshRecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout, refreshLayout;

    public abstract void loadData(int tag, boolean showLoading);

    public abstract BaseRecyclerAdapter createAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs all the hooks first, so the views exist when initWidgets looks them
        // up.
        super.onCreate(savedInstanceState);
        initWidgets();
        if (!requested) loadData(-1, true);
    }

    protected void initWidgets() {
        recyclerView = (RefreshRecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.loSwipeRefresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(createAdapter());
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Refresh resets both counters to 1 before loading, so the request asks for page 1
            // again.
            page = pageNow = 1;
            loadData(-4, false);
        });
        recyclerView.setOnLoadMoreListener(() -> {
            // Both counters advance before the load, so from page 3 the next request asks for page
            // 4.
            page++;
            pageNow++;
            loadData(-3, false);
        });
    }

    @Override
    public void onApiSuccess(int tag, Object content) {
        onDataLoaded(tag, (BaseListEntity) content);
    }

    public void onListLoaded(int tag, BaseListEntity data) {
        onDataLoaded(tag, data);
    }

    public void handleListResult(int tag, BaseListEntity data) {
        onDataLoaded(tag, data);
    }

    /** -1/-4 replace the list, -3 appends; load more stays on while a page holds 10. */
    public void onDataLoaded(int tag, BaseListEntity data) {
        ArrayList list = data.getData();
        // Every tag except -3 replaces the list, so the one-off tag -2 clears it too; data and its
        // list must be non-null.
        if (tag != -3) dataList.clear();
        dataList.addAll(list);
        if (tag == -1 && list.isEmpty()) onEmptyData();
        // A page of 10 or more items keeps load more and its footer on; 9 items turn both off,
        // with the footer resource set to -1.
        boolean more = list.size() >= 10;
        recyclerView.setLoadMoreEnable(more);
        recyclerView.setFooterResource(more ? R.layout.refresh_footer : -1);
        recyclerView.notifyData();
        swipeRefreshLayout.setRefreshing(false);
    }

    public void onEmptyData() { }

    @Override
    public void onApiFailure(int tag, int code, String msg) {
        swipeRefreshLayout.setRefreshing(false);
    }
}
