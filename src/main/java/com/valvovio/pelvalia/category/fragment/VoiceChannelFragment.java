/*
 * Lists voice titles for a channel type, ten per page, through BookApi.getVoiceRecommend. The type
 * is passed in by newInstance under "type" and read in initData. VoiceChannelAdapter reports taps
 * to onViewEvent, which casts the item to VoiceChannelInfo and opens VoiceDetailActivity for its
 * book id.
 */
package com.valvovio.pelvalia.category.fragment;

import android.os.Bundle;
import android.view.View;

import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.adapter.VoiceChannelAdapter;
import com.valvovio.pelvalia.category.activity.VoiceDetailActivity;
import com.valvovio.pelvalia.category.BookApi;
import com.valvovio.pelvalia.category.entity.VoiceChannelInfo;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.base.BaseListFragment;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.lib.UserManager;

public class VoiceChannelFragment extends BaseListFragment<BookApi, BaseListEntity<VoiceChannelInfo>, BaseRecyclerAdapter> implements OnViewEventListener {
    private String channelType;

    @Override
    public void onViewEvent(View childView, Object itemData) {
        openVoiceDetail(childView, (VoiceChannelInfo) itemData);
    }


    public static VoiceChannelFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        VoiceChannelFragment fragment = new VoiceChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        // Without arguments, channelType stays null and is passed as null to getVoiceRecommend.
        if (bundle != null) {
            channelType = bundle.getString("type");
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
        // Page size is fixed at ten, and the page number comes from the base class's pageIndex.
        sendRequest(act_flag, apiService.getVoiceRecommend(UserManager.getUserId(), UserManager.getSignature(), "1", channelType, String.valueOf(10), String.valueOf(pageIndex),"4.0"), isLoadMore);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        VoiceChannelAdapter adapter = new VoiceChannelAdapter(getActivity(), dataList);
        adapter.setOnViewEventListener(this);
        return adapter;
    }

    public void openVoiceDetail(View childView, VoiceChannelInfo categoryInfo) {
        // Navigation goes through VoiceDetailActivity.start with the hosting activity and the book
        // id, rather than through an intent built here.
        VoiceDetailActivity.start(getActivity(), categoryInfo.getBook_id());
    }
}
