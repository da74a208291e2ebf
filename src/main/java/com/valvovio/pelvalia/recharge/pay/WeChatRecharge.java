/*
 * Runs a WeChat Pay recharge. The constructor creates an IWXAPI and registers the app id with it.
 * startPay either opens RechargeWebViewActivity for a result (type "2") or, if the WeChat package
 * is installed, calls requestOrder. requestOrder fetches an order from the server, copies the
 * nested payinfo map into a PayReq and sends it with sendReq.
 */
package com.valvovio.pelvalia.recharge.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.recharge.activity.RechargeWebViewActivity;
import com.valvovio.pelvalia.recharge.api.RechargeApi;
import com.valvovio.pelvalia.recharge.factory.Payment;
import com.valvovio.pelvalia.recharge.util.PackageChecker;
import com.google.gson.internal.LinkedTreeMap;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeChatRecharge extends Payment {

    /**
     * Used for toasts, the package check and the IWXAPI; the H5 branch casts it to Activity, so it
     * must be one there.
     */
    Context context;
    private IWXAPI wxApi;

    private String rechargeType;
    private String rechargeMoney;
    private String coinType;

    public WeChatRecharge(Context mContext, String rechargeType, String rechargeMoney, String
            rechargeCoinType) {
        this.context = mContext;
        this.rechargeType = rechargeType;
        this.rechargeMoney = rechargeMoney;
        coinType = rechargeCoinType;
        // The same id string goes to createWXAPI and registerApp, and the two must stay equal.
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void requestOrder() {
        RechargeApi api = ApiFactory.create(RechargeApi.class);
        Call<HttpResult<Object>> call = api.createRechargeOrder(UserManager.getUserId()
                , UserManager.getSignature(), rechargeType, rechargeMoney, coinType, "1");

        call.enqueue(new Callback<HttpResult<Object>>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>>
                    response) {

                // A null body shows nothing; only a body whose flag is false gets the failure
                // toast.
                if (response.body() != null) {
                    HttpResult<Object> result = response.body();
                    if (result.isFlag()) {
                        PayReq request = new PayReq();
                        // The content must nest as content, then "data", then "payinfo", each a
                        // JSON object; a missing level throws here, since none of these lookups is
                        // guarded.
                        LinkedTreeMap map = (LinkedTreeMap) result.getContent();
                        LinkedTreeMap innerData = (LinkedTreeMap) map.get("data");
                        LinkedTreeMap wxpayParams = (LinkedTreeMap) innerData.get("payinfo");
                        // Every value is cast to String, so the server must send all seven fields,
                        // including timestamp, as JSON strings or the cast throws.
                        request.appId = (String) wxpayParams.get("appid");
                        request.partnerId = (String) wxpayParams.get("partnerid");
                        request.prepayId = (String) wxpayParams.get("prepayid");
                        request.packageValue = (String) wxpayParams.get("package");
                        request.nonceStr = (String) wxpayParams.get("noncestr");
                        request.timeStamp = (String) wxpayParams.get("timestamp");
                        request.sign = (String) wxpayParams.get("sign");
                        // Hands the signed request to the installed WeChat app.
                        wxApi.sendReq(request);
                    } else {
                        Toast.makeText(context, "获取订单失败", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                Toast.makeText(context, "网络连接不可用，请稍后再试...", Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    @Override
    public void startPay(String rechargeType, String url) {
        // 如果为h5充值，不需要创建订单，直接使用url打开充值页面
        if (!"2".equals(rechargeType)) {
            // 需要判断版本是否过低或者未安装微信
            if (PackageChecker.isInstalled(context, "com.tencent.mm")) {
                Toast.makeText(context, "正在发起充值请求，请稍等...", Toast
                        .LENGTH_SHORT).show();
                // Runs only after the package check passes, so no order is created on devices
                // without WeChat.
                requestOrder();
            } else {
                Toast.makeText(context, "目前你的微信版本过低或未安装微信，需要安装微信才能使用", Toast
                        .LENGTH_SHORT).show();
            }

        } else {
            Intent i = new Intent(context, RechargeWebViewActivity.class);
            i.putExtra("linkurl", url);
            ((Activity)context).startActivityForResult(i, 99);
        }
    }
}
