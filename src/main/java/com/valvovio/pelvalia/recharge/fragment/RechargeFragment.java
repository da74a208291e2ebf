/*
 * Shows the payment ways from getRechargeTypes in a refreshable list and acts when the user taps
 * one. Optional arguments preset an amount and a coin type; initData copies them into fields, and
 * loadData sends the coin type as the type filter. createAdapter wraps this fragment in an
 * Instances handler, so a row tap reaches onViewEvent and then onRechargeClick. With both presets
 * filled in, the tap starts a payment through PayFactoryImpl; otherwise it opens the web-view
 * activity or the exchange activity.
 */
package com.valvovio.pelvalia.recharge.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.valvovio.pelvalia.comment.base.BaseListFragment;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.entity.Instances;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.recharge.R;
import com.valvovio.pelvalia.recharge.activity.RechargeExchangActivity;
import com.valvovio.pelvalia.recharge.activity.RechargeWebViewActivity;
import com.valvovio.pelvalia.recharge.adapter.RechargeWayAdapter;
import com.valvovio.pelvalia.recharge.api.RechargeApi;
import com.valvovio.pelvalia.recharge.factory.Payment;
import com.valvovio.pelvalia.recharge.factory.PayFactory;
import com.valvovio.pelvalia.recharge.factory.PayFactoryImpl;
import com.valvovio.pelvalia.recharge.entity.RechargeTypeInfo;

public class RechargeFragment extends BaseListFragment<RechargeApi,BaseListEntity<RechargeTypeInfo>,BaseRecyclerAdapter> implements OnViewEventListener {

    /**
     * An empty string means no preset; both must be non-empty for a direct payment.
     */
    private String payMoney = "";
    private String coinType = "";

    @Override
    public void onViewEvent(View view, Object data) {
        onRechargeClick(view,(RechargeTypeInfo) data);
    }

    public static RechargeFragment newInstance() {
        return new RechargeFragment();
    }

    /**
     * Stores the amount and coin type under the keys that initData reads back.
     */
    public static RechargeFragment newInstanceWithArgs(String money,String coinType) {
        Bundle bundle = new Bundle();
        bundle.putString("rechargemoney", money);
        bundle.putString("rechargecointype", coinType);
        RechargeFragment fragment = new RechargeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null){
            // With newInstance there are no arguments, so the empty defaults stay.
            payMoney = bundle.getString("rechargemoney");
            coinType = bundle.getString("rechargecointype");
        }
    }


    @Override
    public int getListMode() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refresh_recyclerview;
    }

    @Override
    public void loadData(int tag, boolean show_dialog) {
        // The signature comes from UserManager, and devos is always sent as "1".
        request(tag,service.getRechargeTypes(UserManager.getUserId(),UserManager.getSignature(),coinType,"1"),show_dialog);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        RechargeWayAdapter adapter = new RechargeWayAdapter(dataList);
        // The handler wraps the host activity; setOnclick(this) makes this fragment receive the
        // row clicks that ItemRechargeWayBinding forwards.
        Instances<RechargeTypeInfo> instances = new Instances<RechargeTypeInfo>(getActivity());
        instances.setOnclick(this);
        adapter.setEvent(instances);
        return adapter;
    }

    public void onRechargeClick(View v,RechargeTypeInfo rechargeTypeInfo) {
        String pay_type;
        pay_type = rechargeTypeInfo.getPay_type();
        // with a preset amount and coin type the payment starts at once
        if (!payMoney.equals("") && !coinType.equals("")){
            PayFactory payFactory = new PayFactoryImpl();
            Payment payment = payFactory.createPayment(getActivity(),pay_type,payMoney,coinType);
            // A null result means the pay type was neither "15" nor "19", so only a short failure
            // toast is shown.
            if (payment == null) {
                Toast.makeText(getActivity(),"请求失败",Toast.LENGTH_SHORT).show();
                return;
            }
            payment.startPay(rechargeTypeInfo.getStatus(),rechargeTypeInfo.getPay_url());
        }else {
            // Status "2" opens the pay URL in a web view along with the pay type; any other status
            // opens the exchange screen with just the pay type.
            if ("2".equals(rechargeTypeInfo.getStatus())) {
                Intent intent = new Intent(getActivity(), RechargeWebViewActivity.class);
                intent.putExtra("linkurl", rechargeTypeInfo.getPay_url());
                intent.putExtra("pay", rechargeTypeInfo.getPay_type());
                // Both branches use request code 88, so a result cannot tell the two screens
                // apart.
                startActivityForResult(intent, 88);
            } else {
                final Intent intent = new Intent(getActivity(), RechargeExchangActivity.class);
                intent.putExtra("rechargetype", pay_type);
                startActivityForResult(intent, 88);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are only passed to the base class; code 88 gets no special handling here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
