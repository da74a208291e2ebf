/*
 * Fragment base for a paged server list shown in a RefreshRecyclerView under a SwipeRefreshLayout.
 * onViewCreated wires pull to refresh and load more to the tagged load chain, which ends in
 * loadPage, where the subclass sends its request. Every success returns through onDataLoaded,
 * which rebuilds or extends dataList, builds the adapter when needed and switches the footer and
 * load more. The page counters are shared state: the listeners move them before the request, and
 * the subclass reads them when it builds the request.
 */
package com.valvovio.pelvalia.comment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.widgets.recyclerview.RefreshRecyclerView;

import java.util.ArrayList;

import runtimefixt.rocoosample.dodola.com.comment.R;

/**
 * Paged list fragment. The layout holds recyclerview and loSwipeRefresh. Tags: -1 first load,
 * -4 pull to refresh (page 1), -3 load more (next page). The load hook is loadData, requestData or
 * loadPage(tag, showLoading), whichever the subclass overrides.
 */
public abstract class BaseListFragment<A, E extends BaseListEntity, AD> extends BaseApiFragment<A> {
    /**
     * The rows on screen. The adapter from createAdapter has to show this list, since the base
     * only fills it and then notifies.
     */
    protected ArrayList dataList = new ArrayList();
    /** The page counter under the names subclasses use; the base moves them all together. */
    protected int page = 1, pageIndex = 1, pageNo = 1, currentPage = 1;
    protected RefreshRecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout, swipeRefreshLayout;

    public abstract BaseRecyclerAdapter createAdapter();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        refreshLayout = swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.loSwipeRefresh);
        refreshLayout.setOnRefreshListener(() -> {
            page = pageIndex = pageNo = currentPage = 1;
            loadData(-4, false);
        });
        recyclerView.setOnLoadMoreListener(() -> {
            // Advanced before the request, so loadPage reads the page it should fetch: after page
            // 1, the first load more asks for page 2.
            page++;
            pageIndex++;
            pageNo++;
            currentPage++;
            loadData(-3, false);
        });
        // Arguments are read and views wired before super runs, because super's hooks end in
        // loadData, which already needs them.
        readArguments();
        super.onViewCreated(view, savedInstanceState);
    }

    protected void readArguments() { }

    @Override
    protected void loadData() {
        loadData(-1, true);
    }

    public void loadData(int tag, boolean showLoading) {
        requestData(tag, showLoading);
    }

    public void requestData(int tag, boolean showLoading) {
        loadPage(tag, showLoading);
    }

    public void loadPage(int tag, boolean showLoading) { }

    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return getLayoutManager(context);
    }

    public RecyclerView.LayoutManager getLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    public int getFooterResource() {
        return getFooterLayoutId();
    }

    public int getFooterLayoutId() {
        return R.layout.refresh_footer;
    }

    public int getListStyle() { return 0; }

    public int getListMode() { return 0; }

    public int getEmptyViewResource() { return 0; }

    @Override
    public void onApiSuccess(int tag, Object content) {
        // Every request a list fragment sends must answer with a BaseListEntity, since each
        // success is cast to one.
        onDataLoaded(tag, (BaseListEntity) content);
    }

    public void onListLoaded(int tag, BaseListEntity data) {
        onDataLoaded(tag, data);
    }

    /**
     * -1/-4 replace the list, -3 appends. The adapter is made on -1 (an empty -1 shows the empty
     * view instead); load more stays on while a page holds 10.
     */
    public void onDataLoaded(int tag, BaseListEntity data) {
        ArrayList list = data.getData();
        // Example: a -4 answer of 7 rows leaves exactly those 7; a -3 answer of 10 rows after 20
        // makes 30.
        if (tag != -3) dataList.clear();
        dataList.addAll(list);
        if (tag == -1 && list.isEmpty()) {
            showEmptyView();
        } else if (tag == -1 || recyclerView.getAdapter() == null) {
            setEmptyVisible(false);
            recyclerView.setLayoutManager(createLayoutManager(getActivity()));
            recyclerView.setAdapter(createAdapter());
        }
        // A short page means the end: 10 rows keep load more and the footer; 9 turn load more off
        // and remove the footer through -1.
        boolean more = list.size() >= 10;
        recyclerView.setLoadMoreEnable(more);
        recyclerView.setFooterResource(more ? getFooterResource() : -1);
        recyclerView.notifyData();
        refreshLayout.setRefreshing(false);
    }

    public void showEmptyView() {
        setEmptyVisible(true);
    }

    private void setEmptyVisible(boolean visible) {
        View empty = getView() == null ? null : getView().findViewById(R.id.tv_list_empty);
        if (empty != null) empty.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onApiFailure(int tag, int code, String msg) {
        refreshLayout.setRefreshing(false);
    }
}
