/*
 * Runs an Alipay recharge. startPay either opens RechargeWebViewActivity with the given URL (type
 * "2"), or asks the server for an order string through createOrder. On success createOrder stores
 * the string in orderInfo and calls pay(). pay() runs the blocking PayTask.payV2 on a new thread
 * and posts the result map to PayResultHandler, which parses it and shows a toast and, on success,
 * logs an analytics event. orderInfo must be set before pay() runs, and context must be an
 * Activity because pay() casts it.
 */
package com.valvovio.pelvalia.recharge.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.recharge.activity.RechargeWebViewActivity;
import com.valvovio.pelvalia.recharge.api.RechargeApi;
import com.valvovio.pelvalia.recharge.factory.Payment;
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlipayRecharge extends Payment {

    /**
     * Sent as the "pay" extra only when startPay opens the web view instead of creating an order.
     */
    public static final String PAY_SOURCE = String.valueOf(15);

    private String rechargeType;
    /**
     * Null until createOrder's response supplies the "data" string; pay() hands whatever is here
     * to payV2.
     */
    private String orderInfo;
    private String rechargeMoney;
    private String coinType;

    private Context context;
    /**
     * Receives the payment result from the worker thread in pay() and shows its outcome.
     */
    private Handler payHandler;

    public AlipayRecharge(Context mContext, String rechargeType,
                          String rechargeMoney
            , String rechargeCoinType) {
        context = mContext;
        this.rechargeMoney = rechargeMoney;
        this.rechargeType = rechargeType;
        coinType = rechargeCoinType;
        // Handler's no-argument constructor binds to the calling thread's Looper, so this object
        // must be built on a thread that has one, normally the main thread, where handleMessage
        // then runs.
        payHandler = new PayResultHandler(mContext);
    }

    public void pay() {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {

                // The cast throws ClassCastException on the worker thread if context is not an
                // Activity.
                PayTask alipay = new PayTask((Activity)context);
                // payV2 blocks until the Alipay flow returns, which is why it runs on a separate
                // thread rather than the main thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                // Must match case 1 in PayResultHandler; any other value falls to the default
                // branch and is ignored.
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        // Each call starts a new thread, so calling pay() twice starts two payment flows.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Static so the handler does not hold a reference to the enclosing AlipayRecharge.
     */
    private static class PayResultHandler extends Handler {
        WeakReference<Context> activityRef;
        Context context;

        public PayResultHandler(Context mContext) {
            activityRef = new WeakReference<Context>(mContext);
            // Toasts and analytics events in handleMessage use this context.
            context = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 支付宝返回的支付结果
                case 1: {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.parse();

                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                    // Only the success path logs an event, and which one depends on
                    // UserManager.isStepIncomplete(): true logs the "new" event, false the "old"
                    // one.
                    if (UserManager.isStepIncomplete()) {
                        MobclickAgent.onEvent(context, "um_event_new_pay_success");
                    } else {
                        MobclickAgent.onEvent(context, "um_event_old_pay_success");
                    }
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他值判断为支付失败
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                }
                break;
            }
            default:
                break;
            }
        }
    }

    private void createOrder() {
        RechargeApi api = ApiFactory.create(RechargeApi.class);
        Call<HttpResult<Object>> call = api.createRechargeOrder(UserManager.getUserId()
                , UserManager.getSignature(), rechargeType, rechargeMoney, coinType, "1");

        call.enqueue(new Callback<HttpResult<Object>>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>>
                    response) {
                HttpResult<Object> result = response.body();
                // A null body or a false flag both end in the same failure toast, with no payment
                // started.
                if (result != null && result.isFlag()) {
                    try {
                        // Content typed as Object comes back as a Gson LinkedTreeMap; a different
                        // shape throws ClassCastException, which the catch turns into the failure
                        // toast.
                        LinkedTreeMap map = (LinkedTreeMap) result.getContent();
                        orderInfo = (String) map.get("data");
                        // Retrofit on Android delivers this callback on the main thread, so pay()
                        // starts its worker from there.
                        pay();
                    } catch (Exception e) {
                        Toast.makeText(context, "订单生成失败，请稍后再试...", Toast
                                .LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "订单生成失败，请稍后再试...", Toast.LENGTH_SHORT)
                            .show();
                }

            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                // Called when the request itself fails, for example no connection, rather than
                // when the server answers with a false flag.
                Toast.makeText(context, "网络连接不可用，请稍后再试...", Toast.LENGTH_SHORT)
                        .show();

            }
        });
    }

    /**
     * The rechargeType parameter decides the branch here, while createOrder sends the rechargeType
     * field given to the constructor; payUrl is used only in the H5 branch.
     */
    @Override
    public void startPay(String rechargeType, String payUrl) {
        // 如果为h5充值，不需要创建订单，直接使用url打开充值页面
        if (!"2".equals(rechargeType)) {
            Toast.makeText(context, "正在发起充值请求，请稍等...", Toast.LENGTH_SHORT).show
                    ();
            // 创建订单
            createOrder();
        } else {
            Intent i = new Intent(context, RechargeWebViewActivity.class);
            i.putExtra("linkurl", payUrl);
            i.putExtra("pay", PAY_SOURCE);
            context.startActivity(i);
        }
    }
}
