/*
 * Lists finished books for a channel type, ten per page, through BookApi.getFinishedBooks, and
 * opens a tapped book through a view intent on the book_detail URI. The class extends the raw
 * BaseListFragment, so onApiSuccess casts the response and routes it into its own onDataLoaded.
 * There, non-VIP users get blank CommonBookInfo entries inserted before the base class takes the
 * page.
 */
package com.valvovio.pelvalia.category.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.BookApi;
import com.valvovio.pelvalia.category.adapter.FullChannelAdapter;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.base.BaseListFragment;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;

public class FullChannelFragment extends BaseListFragment implements OnViewEventListener {
    private String channelType;

    @Override
    public void onApiSuccess(int act_flag, Object retData) {
        onDataLoaded(act_flag, (BaseListEntity) retData);
    }

    @Override
    public void onViewEvent(View childView, Object itemData) {
        openBookDetail(childView, (CommonBookInfo) itemData);
    }

    public static FullChannelFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("bookranktypechannel", type);
        FullChannelFragment fragment = new FullChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelType = bundle.getString("bookranktypechannel");
        }
    }

    @Override
    public int getListStyle() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refresh_recyclerview;
    }

    @Override
    public void loadData(final int act_flag, final boolean isLoadMore) {
        // apiService is untyped under the raw base class, so it is cast to BookApi here.
        sendRequest(act_flag, ((BookApi)apiService).getFinishedBooks(UserManager.getUserId(), UserManager.getSignature(), "1", channelType, String.valueOf(10), String.valueOf(pageIndex),"4.0"), isLoadMore);
    }

    @Override
    public void onDataLoaded(int loadtype, BaseListEntity listItemData) {
        // non-VIP users get empty placeholder entries at fixed positions
        if (!UserManager.getUserInfo().isVip()) {
            // size grows with each insert so the loop still reaches the shifted items, and slot 3
            // is reached only when at least four items arrived. With a page of ten, the insert at
            // 3 makes size 11 and the loop ends at i = 10, so slots 12 and 18 are never reached
            // and only one blank is added. A page of twenty gets all three blanks and ends at 23
            // entries.
            int size = listItemData.getData().size();
            for (int i = 1; i < size; i++) {
                if ((i == 3) || (i == 12) || (i == 18)) {
                    CommonBookInfo categoryInfo = new CommonBookInfo();
                    listItemData.getData().add(i, categoryInfo);
                    size++;
                }
            }
        }
        super.onDataLoaded(loadtype, listItemData);
        // Load-more is re-enabled only after a full page of ten, as the base decides.
        if (listItemData.getData().size() >= 10) {
            recyclerView.setLoadMoreEnable(true);
            recyclerView.setFooterResource(getFooterResource());
        }
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        FullChannelAdapter adapter = new FullChannelAdapter(getActivity(), dataList);
        adapter.setOnViewEventListener(this);
        return adapter;
    }

    public void openBookDetail(View childView, CommonBookInfo categoryInfo) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("xgscheme://com.xg.push/book_detail"));
        intent.putExtra("bookid", categoryInfo.getBook_id());
        startActivity(intent);
    }
}
