/*
 * Receives the WeChat SDK's callback after a payment attempt. onCreate shows the result layout and
 * hands the launching intent to the SDK, which then calls onResp with the outcome. A pay response
 * with error code 0 shows a success toast, logs one of two analytics events chosen by
 * UserManager's step state, and closes the screen. Any other pay response shows the cancel text
 * and closes.
 */
package com.valvovio.pelvalia.myfree.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.myfree.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_results);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            // Only errCode 0 counts as paid; every other code, whether a cancel or a failure,
            // takes the else branch and shows the same cancel message.
            if (resp.errCode == 0) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();

                // The same success is logged under a different event name depending on whether the
                // user's step is still incomplete.
                if (UserManager.isStepIncomplete()) {
                    MobclickAgent.onEvent(this, "um_event_new_pay_success");
                } else {
                    MobclickAgent.onEvent(this, "um_event_old_pay_success");
                }
                finish();
            } else {
                Toast.makeText(this, getString(R.string.action_cancel), Toast.LENGTH_SHORT).show();
                finish();
            }
        }

    }
}
