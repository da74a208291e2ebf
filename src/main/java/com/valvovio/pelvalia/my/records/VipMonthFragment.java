/*
 * Lists the membership tiers a user can pay for and opens a recharge screen for the tapped tier.
 * newInstance stores the VIP flag in the arguments, and initView reads it back before building the
 * adapter so the adapter sees it. loadData makes no request: it appends one fixed tier to dataList
 * and resizes the container to fit. onDataLoaded handles list results that reach onApiSuccess.
 * Pull-to-refresh is turned off.
 */
package com.valvovio.pelvalia.my.records;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.base.BaseListFragment;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.lib.utils.DensityUtils;
import com.valvovio.pelvalia.my.R;
import com.valvovio.pelvalia.my.adapter.VipMonthAdapter;
import com.valvovio.pelvalia.my.entity.Month;

import java.util.ArrayList;

public class VipMonthFragment extends BaseListFragment implements OnViewEventListener {

    private boolean isVip;

    /**
     * Forwards any API result to onDataLoaded. The cast fails if data is not a BaseListEntity.
     */
    @Override
    public void onApiSuccess(int what, Object data) {
        onDataLoaded(what, (BaseListEntity) data);
    }

    @Override
    public void onViewEvent(View view, Object data) {

        openRechargeMonth(view, (Month) data);
    }

    public static VipMonthFragment newInstance(boolean isVip) {
        Bundle args = new Bundle();
        args.putBoolean("is_vip", isVip);
        VipMonthFragment fragment = new VipMonthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getEmptyViewResource() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refresh_recyclerview;
    }

    @Override
    public void loadData(int what, boolean isRefresh) {
        // a single fixed membership tier is shown locally instead of a request
        Month month1 = new Month();
        month1.setMoney("29");
        month1.setType_id("2");
        month1.setTitle("至尊会员");
        // Each call appends one more entry; dataList is not cleared here.
        dataList.add(month1);
        resizeLayout(dataList);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        VipMonthAdapter adapter = new VipMonthAdapter(dataList, isVip);
        adapter.setOnViewEventListener(this);
        return adapter;
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run before createAdapter below, which passes isVip into the adapter.
        isVip = getArguments().getBoolean("is_vip", false);
        recyclerView.setLayoutManager(createLayoutManager(getActivity()));
        recyclerView.setAdapter(createAdapter());
        refreshLayout.setEnabled(false);
    }

    @Override
    public void onDataLoaded(int what, BaseListEntity data) {
        if (data != null && data.getData().size() > 0) {
            FrameLayout ly_month_vip = getActivity().findViewById(R.id.ly_monthvip);
            // The height is the batch size times 60dp, so 3 new items give 180dp even if dataList
            // already held more. These are LinearLayout params, so the container's parent is
            // expected to be a LinearLayout. The host activity must contain ly_monthvip, or
            // findViewById returns null.
            int height = data.getData().size() * DensityUtils.dp2px(getActivity(), 60.0F);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);
            ly_month_vip.setLayoutParams(param);
            dataList.addAll(data.getData());
            // Load-more is turned on only when the total is exactly 10.
            if (dataList.size() == 10) {
                recyclerView.setLoadMoreEnable(true);
                recyclerView.setFooterResource(getFooterResource());
            }
            recyclerView.notifyData();
        }
    }

    private void resizeLayout(ArrayList<Month> data) {

        FrameLayout ly_month_vip = getActivity().findViewById(R.id.ly_monthvip);
        // The container is 60dp per item, so with the single tier from loadData it is 60dp tall.
        int height = data.size() * DensityUtils.dp2px(getActivity(), 60.0F);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        ly_month_vip.setLayoutParams(param);

        recyclerView.notifyData();
    }

    public void openRechargeMonth(View view, Month data) {


        Intent intent = new Intent("android.intent.action.fylook_recharge_month");
        intent.putExtra("rechargemoney", data.getMoney());
        intent.putExtra("rechargecointype", data.getType_id());
        // The result comes back to this fragment with request code 99.
        startActivityForResult(intent, 99);
    }
}
