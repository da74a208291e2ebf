/*
 * Shows the top-up amounts for one payment channel in a two-column grid and starts a payment when
 * one is tapped. initData reads the "rechargetype" extra, picks the header title for "15", "17" or
 * "19", and sends the exchange request through the base activity's request helper. When the
 * response comes back, showRechargeMoney fills exchangeList, attaches the adapter and click
 * listener, and shows the server's comment text. A tap passes that item's pay amount and the
 * stored channel type to PayFactoryImpl.
 */
package com.valvovio.pelvalia.recharge.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovio.pelvalia.comment.activity.BaseNetActivity;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.listener.RecyclerItemClickListener;
import com.valvovio.pelvalia.recharge.R;
import com.valvovio.pelvalia.recharge.adapter.RechargeExchangAdapter;
import com.valvovio.pelvalia.recharge.api.RechargeApi;
import com.valvovio.pelvalia.recharge.factory.Payment;
import com.valvovio.pelvalia.recharge.factory.PayFactory;
import com.valvovio.pelvalia.recharge.factory.PayFactoryImpl;
import com.valvovio.pelvalia.recharge.entity.RechargeExchangInfo;
import com.valvovio.pelvalia.recharge.entity.RechargeMoney;

import java.util.ArrayList;

public class RechargeExchangActivity extends BaseNetActivity {
    HeadBar headBar;
    TextView tipsView;
    RecyclerView recyclerView;

    RechargeExchangAdapter adapter;
    /**
     * Channel code from the intent; reused by startRecharge, so it must stay unchanged after
     * initData.
     */
    private String rechargeType;
    private ArrayList<RechargeExchangInfo> exchangeList;
    private String comments;

    @Override
    public void onApiSuccess(int flag, Object data) {
        // Every success payload is cast to RechargeMoney, so this activity must issue only
        // requests that return that type.
        showRechargeMoney(flag, (RechargeMoney) data);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_rechargeexchang);
        headBar = (HeadBar)findViewById(R.id.headBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        tipsView = (TextView) findViewById(R.id.tv_rechargecomment);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        rechargeType = getIntent().getStringExtra("rechargetype");
        // The "rechargetype" extra must be present; a value other than the three codes leaves the
        // default header title.
        if (rechargeType.equals("15")) {
            headBar.setTitle("支付宝充值");
        } else if (rechargeType.equals("17")) {
            headBar.setTitle("银行卡充值");
        } else if (rechargeType.equals("19")) {
            headBar.setTitle("微信充值");
        }
        // Created before the request is sent, so showRechargeMoney can always append to it.
        exchangeList = new ArrayList<>();
        request(((RechargeApi)api).exchangeRecharge(UserManager.getUserId(), UserManager.getSignature(),rechargeType,"1"));
    }

    public void showRechargeMoney(int flag,RechargeMoney rm){
        // Each call appends to the list and registers another item listener, so the screen expects
        // exactly one successful response.
        exchangeList.addAll(rm.getData());
        adapter = new RechargeExchangAdapter(this, exchangeList);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes exchangeList, the list given to the adapter, so the list
                // and the grid must stay in step.
                startRecharge(exchangeList.get(position).getPay_money());
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        comments = rm.getComments();
        tipsView.setText(comments);
    }

    private void startRecharge(String money){
        PayFactory factory = new PayFactoryImpl();
        // The factory returns null when it cannot build a payment for this channel, which the
        // branch below turns into a failure toast.
        Payment p = factory.createPayment(this,rechargeType,money,"0");
        if (p != null) {
            p.startPay("1",null);
        } else {
            Toast.makeText(this,"请求失败",Toast.LENGTH_SHORT).show();
        }
    }

}
