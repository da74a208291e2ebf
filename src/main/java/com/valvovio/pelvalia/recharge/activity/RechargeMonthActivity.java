/*
 * Hosts a RechargeFragment built from the "rechargemoney" and "rechargecointype" extras and hides
 * the layout's recharge account panel. When any activity result returns, it shows the payment
 * outcome for request code 10. It then always fetches user info again and compares the saved VIP
 * time before and after. A change in that value is treated as a successful top-up: it shows a
 * success toast and logs a GDTAction event.
 */
package com.valvovio.pelvalia.recharge.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valvovio.pelvalia.comment.activity.BaseActivity;
import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.entity.UserInfo;
import com.valvovio.pelvalia.lib.utils.ToastUtils;
import com.valvovio.pelvalia.recharge.R;
import com.valvovio.pelvalia.recharge.api.RechargeApi;
import com.valvovio.pelvalia.recharge.fragment.RechargeFragment;
import com.qq.gdt.action.GDTAction;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeMonthActivity extends BaseActivity {
    String money;
    String coinType;
    private RechargeFragment fragment;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String information="";

        // 支付页面返回处理
        if (requestCode == 10 ) {
            if (data != null) {
                String result = data.getExtras().getString("pay_result");

                if (result.equalsIgnoreCase("success")) {
                    information = "支付成功";
                } else if (result.equalsIgnoreCase("fail")) {
                    information = "支付失败";
                } else if (result.equalsIgnoreCase("cancel")) {
                    information = "支付取消";
                }
                Toast.makeText(RechargeMonthActivity.this, information, Toast.LENGTH_SHORT).show();
            }
        }

        // 刷新用户信息，会员时间变化即视为充值成功
        RechargeApi api = ApiFactory.create(RechargeApi.class);
        Call<HttpResult<UserInfo>> call = api.getUserInfo(UserManager.getUserId(), UserManager.getSignature(), "1", "4.0");
        call.enqueue(new Callback<HttpResult<UserInfo>>() {
            @Override
            public void onResponse(Call<HttpResult<UserInfo>> call, Response<HttpResult<UserInfo>> response) {
                // The previous VIP time is read when the response arrives, just before the new
                // info overwrites it, so the comparison spans only this refresh.
                String pre = UserManager.getUserInfo().getVip_time();
                if (response.body() != null) {
                    UserManager.saveUserInfo(response.body().getContent());
                    // Same VIP time means no toast and no event; a null body leaves the saved user
                    // info untouched.
                    if (!pre.equals(UserManager.getUserInfo().getVip_time())) {
                        ToastUtils.show("充值成功！");
                        GDTAction.logAction("RECHARGE_SCUESS");
                    }
                }
            }

            // Network failures are ignored, so the user gets no success message for that attempt.
            @Override
            public void onFailure(Call<HttpResult<UserInfo>> call, Throwable t) {

            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_rechargetype);

        HeadBar headBar = (HeadBar) findViewById(R.id.headBar);
        headBar.setTitle("支付");
        RelativeLayout ryRecharge = (RelativeLayout) findViewById(R.id.rl_recharge);
        // This screen reuses the layout of the channel screen but hides its account and balance
        // panel.
        ryRecharge.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Either extra may be null; both go to the fragment unchanged.
        money = getIntent().getStringExtra("rechargemoney");
        coinType = getIntent().getStringExtra("rechargecointype");
        fragment = RechargeFragment.newInstanceWithArgs(money,coinType);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ly_frame,fragment);
        transaction.commit();

    }

    @Override
    protected void initListener() {

    }
}
