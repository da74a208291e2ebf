/*
 * Shows the user's account id and coin balance above a RechargeFragment that lists payment
 * channels. The fragment is attached in initView, and the account line is filled once in initData
 * from a format string rendered as HTML. The balance is fetched again in every onResume, so it
 * refreshes when the user comes back from a payment screen.
 */
package com.valvovio.pelvalia.recharge.activity;

import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.widget.TextView;

import com.valvovio.pelvalia.comment.activity.BaseActivity;
import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.recharge.R;
import com.valvovio.pelvalia.recharge.api.RechargeApi;
import com.valvovio.pelvalia.recharge.fragment.RechargeFragment;
import com.valvovio.pelvalia.recharge.entity.RechargeTypeInfo;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeWayActivity extends BaseActivity {
    TextView accountView;
    TextView coinView;
    private RechargeFragment wayFragment;
    ArrayList<RechargeTypeInfo> wayList;
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in initData keeps the balance current after every return to
        // this screen.
        loadUserMoney();
    }



    @Override
    protected void initView() {
        setContentView(R.layout.activity_rechargetype);
        accountView = (TextView)findViewById(R.id.tv_rechargeaccount);
        coinView = (TextView) findViewById(R.id.tv_rechargecoin);
        wayFragment = RechargeFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ly_frame,wayFragment);
        transaction.commit();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {

        // The string resource is formatted with the user id and then parsed as HTML, so it may
        // carry markup such as colored spans.
        String accountStr = String.format(getString(R.string.rechargetype_tips3),UserManager.getUserId());
        accountView.setText(Html.fromHtml(accountStr));
        wayList = new ArrayList<>();

    }
    private void loadUserMoney() {
        final RechargeApi mApi = ApiFactory.create(RechargeApi.class);
        Call<HttpResult<Object>> call = mApi.getUserMoney(UserManager.getUserId(), UserManager.getSignature(),"1");
        call.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                HttpResult<Object> result = response.body();
                // On a failed flag or a null body the balance view keeps its previous text.
                if (result != null && result.isFlag()) {
                    // With an Object content type, Gson turns the JSON object into a
                    // LinkedTreeMap, so "usermoney" is read by key; the cast works only if the
                    // server sends it as a JSON string, because Gson reads a JSON number as a
                    // Double.
                    String money = (String) ((LinkedTreeMap) result.getContent()).get("usermoney");
                    String str = String.format(getString(R.string.rechargetype_tips2), money);
                    coinView.setText(Html.fromHtml(str));
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {

            }
        });
    }
}
