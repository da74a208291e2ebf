/*
 * Exercises the recharge screens against a local test server started before each test: the
 * pay-type hub, the amount tiles, Alipay and WeChat results, the web bank page and the VIP pages.
 * Each test seeds a server account through Store, signs the app in as that user, then builds
 * activities and waits with waitFor for views that are filled from network answers. Rows are
 * tapped with real touch events sent to the list. Balances are checked on the Store.User object
 * and through a fresh user-info call, so what the UI reports can be compared with what the server
 * recorded. Shared static state that a test changes, such as the PayTask status and ApiFactory's
 * Retrofit, is put back in finally blocks.
 */
package com.valvovio.pelvalia.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valvovio.pelvalia.AppTest;
import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.comment.widgets.recyclerview.AnimationAdapter;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.entity.UserInfo;
import com.valvovio.pelvalia.my.activity.MineMonthActivity;
import com.valvovio.pelvalia.myfree.wxapi.WXPayEntryActivity;
import com.valvovio.pelvalia.recharge.activity.RechargeExchangActivity;
import com.valvovio.pelvalia.recharge.activity.RechargeMonthActivity;
import com.valvovio.pelvalia.recharge.activity.RechargeWayActivity;
import com.valvovio.pelvalia.recharge.activity.RechargeWebViewActivity;
import com.valvovio.pelvalia.recharge.adapter.RechargeWayAdapter;
import com.valvovio.pelvalia.recharge.api.RechargeApi;
import com.valvovio.pelvalia.recharge.entity.RechargeTypeInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    /** A server account with coins (and VIP), signed in as the app keeps it. */
    private static Store.User newUser(int coins, boolean vip) throws Exception {
        Store.User u = Store.seedAccount(coins, vip);
        UserManager.setUserId(u.userId);
        UserManager.setUserSignKey(u.signKey);
        // The id and sign key must be set before this call, because serverInfo signs its request
        // with them; saving the answer lets screens that read the cached user see the seeded
        // balance and VIP flag.
        UserManager.saveUserInfo(serverInfo());
        return u;
    }

    private static UserInfo serverInfo() throws Exception {
        // A synchronous Retrofit call; an error answer has a null body, so this throws and fails
        // the test at setup instead of returning null.
        return ApiFactory.create(RechargeApi.class).getUserInfo(UserManager.getUserId(), UserManager.getSignature(), "1", "4.0").execute().body().getContent();
    }

    private static Intent action(String name) {
        Intent i = new Intent("android.intent.action." + name);
        // Resolving the action here makes a test fail with the action name when the manifest does
        // not declare it, rather than later inside Robolectric.
        assertNotNull(name, RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0));
        return i;
    }

    private static RecyclerView list(Activity a, int rows) {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // Rows come from an asynchronous server call, so this waits until the adapter holds at
        // least this many items and that many children are laid out; more rows than requested also
        // pass.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= rows && rv.getChildCount() >= rows);
        return rv;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void tap(RecyclerView rv, int row) {
        View c = rv.getChildAt(row);
        // A down and an up share downTime t and land on the row's centre in the list's
        // coordinates, so they reach the list's own touch handling, which performClick on the
        // child would skip; the up follows 10 ms later.
        long t = SystemClock.uptimeMillis();
        float x = c.getLeft() + c.getWidth() / 2f, y = c.getTop() + c.getHeight() / 2f;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void waitToast(String text) {
        // Only the most recent toast is compared, so an expected toast that a later one replaces
        // between polls is never seen.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static RechargeExchangActivity amounts(String payType) {
        // The rechargetype extra chooses the payment method the amount screen uses.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RechargeExchangActivity.class).putExtra("rechargetype", payType);
        return Robolectric.buildActivity(RechargeExchangActivity.class, i).setup().get();
    }

    @Test
    public void hubShowsAccountBalanceAndServerPayTypesAndRefreshesOnResume() throws Exception {
        Store.User u = newUser(500, false);
        ActivityController<RechargeWayActivity> c = Robolectric.buildActivity(RechargeWayActivity.class, action("fylook_recharge")).setup();
        RechargeWayActivity hub = c.get();
        TextView coin = hub.findViewById(R.id.tv_rechargecoin);
        // The balance arrives asynchronously, and contains allows for text around the number.
        waitFor(() -> coin.getText().toString().contains("500"));
        assertTrue(text(hub.getWindow().getDecorView(), R.id.tv_rechargeaccount).contains(u.userId));
        RecyclerView rv = list(hub, 3);
        assertEquals("支付宝", text(rv.getChildAt(0), R.id.tv_payname));
        assertEquals("银行卡支付", text(rv.getChildAt(2), R.id.tv_payname));
        // Changes the server balance behind the app; 700 can only appear if pausing and resuming
        // makes the hub fetch the balance again.
        Store.seedAccount(u.userId, 700, false);
        c.pause().resume();
        waitFor(() -> coin.getText().toString().contains("700"));
        rv.getChildAt(1).performClick();
        Intent next = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(RechargeExchangActivity.class.getName(), next.getComponent().getClassName());
        // The hub hands row 1's pay type on as rechargetype "19", the same value the WeChat test
        // below passes to amounts.
        assertEquals("19", next.getStringExtra("rechargetype"));
    }

    @Test
    public void amountTilesComputeCoinsAndAlipayEndsUnpaidWithoutCredit() throws Exception {
        Store.User u = newUser(100, false);
        RechargeExchangActivity a = amounts("15");
        RecyclerView rv = list(a, 4);
        View tile30 = rv.getChildAt(1);
        // 30 元 * rate 100 + gift 2 元 * 100
        assertEquals("3200创币", text(tile30, R.id.tv_recharge_coin));
        assertEquals(View.VISIBLE, tile30.findViewById(R.id.tv_send_money).getVisibility());
        // The first tile's gift label is INVISIBLE rather than GONE, so it still takes up its
        // space in the tile.
        assertEquals(View.INVISIBLE, rv.getChildAt(0).findViewById(R.id.tv_send_money).getVisibility());
        assertEquals("1元=100创币，赠送部分以创币计。", text(a.getWindow().getDecorView(), R.id.tv_rechargecomment));
        // Nothing in this test sets the PayTask status, so the tap ends with the failure toast and
        // the server balance stays at 100.
        tap(rv, 1);
        waitToast("支付失败");
        assertEquals(100, u.money);
    }

    @Test
    public void alipayPaidResultShowsSuccessButTheServerCreditsNothing() throws Exception {
        Store.User u = newUser(100, false);
        // The status is static, so the finally block puts back "6001" to keep later tests from
        // seeing a paid result.
        PayTask.setResultStatus("9000");
        try {
            tap(list(amounts("15"), 4), 0);
            waitToast("支付成功");
        } finally {
            PayTask.setResultStatus("6001");
        }
        // The server balance and VIP flag are read directly, apart from the success toast the app
        // showed.
        assertEquals(100, u.money);
        assertFalse(serverInfo().isVip());
    }

    @Test
    public void anOrderTheServerRefusesShowsTheOrderError() throws Exception {
        newUser(0, false);
        RechargeExchangActivity a = amounts("15");
        // Builds the payment for type "15" straight from the factory and starts it without any
        // tap; the server's refusal of this order must reach the user as the order-error toast.
        new com.valvovio.pelvalia.recharge.factory.PayFactoryImpl().createPayment(a, "15", "0", "0").startPay("1", null);
        waitToast("订单生成失败，请稍后再试...");
    }

    @Test
    public void wechatWithoutTheAppToastsAndItsEntryHandlesSuccessAndCancel() throws Exception {
        newUser(0, false);
        // The "19" tap stops at the toast saying WeChat is missing or too old, because no such app
        // exists under Robolectric.
        tap(list(amounts("19"), 4), 0);
        waitToast("目前你的微信版本过低或未安装微信，需要安装微信才能使用");
        assertEquals("支付成功", wxResult(0));
        // An errCode of 0 leads to the success toast, and -2 leads to the app's cancel string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.action_cancel), wxResult(-2));
    }

    /** Starts the pay entry the way WeChat does, by its name under the package, with a pay response of this code. */
    private static String wxResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        // The pay response is written into a Bundle, and its values go into the extras the entry
        // activity reads back.
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=x", pkg = "com.tencent.mm";
        String entry = RuntimeEnvironment.getApplication().getPackageName() + ".wxapi.WXPayEntryActivity";
        // The content, the SDK version 1 and the package are passed both as extras and to the
        // checksum call, with the same values in each place.
        Intent i = new Intent().setClassName(RuntimeEnvironment.getApplication(), entry).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1).putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, pkg));
        // WeChat calls <package>.wxapi.WXPayEntryActivity; the manifest answers that name.
        assertEquals(WXPayEntryActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0).activityInfo.targetActivity);
        WXPayEntryActivity a = Robolectric.buildActivity(WXPayEntryActivity.class, i).setup().get();
        // setup() has already run create through resume, and by then the entry must be finishing;
        // the last toast it showed is what the caller compares.
        assertTrue(a.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void webPayTypeOpensThePayPageOnThePayBaseUrl() throws Exception {
        newUser(0, false);
        // Opens the same hub through a second action name, which must also resolve.
        RechargeWayActivity hub = Robolectric.buildActivity(RechargeWayActivity.class, action("fylook_recharge_way")).setup().get();
        list(hub, 3).getChildAt(2).performClick();
        Intent page = shadowOf(hub).getNextStartedActivityForResult().intent;
        // The web pay type reaches its page under the extra "pay" rather than "rechargetype"; "17"
        // is the bank type that a later test notes is web-only.
        assertEquals("17", page.getStringExtra("pay"));
        RechargeWebViewActivity web = Robolectric.buildActivity(RechargeWebViewActivity.class, page).setup().get();
        WebView wv = web.findViewById(R.id.wv_main);
        // The page HTML goes in through loadDataWithBaseURL, and its base URL must equal the
        // pelvalia.pay.url system property.
        assertEquals(System.getProperty("pelvalia.pay.url"), shadowOf(wv).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("unionpay"));
        // the page follows an ordinary link: no loading dialog stays over it
        assertFalse(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, System.getProperty("pelvalia.pay.url") + "web/pay"));
        // Passes whether no dialog was ever created or the latest one has been dismissed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anAnimatedListShowsTheRowsItsWrappedAdapterAnnounces() throws Exception {
        newUser(0, false);
        RecyclerView rv = list(Robolectric.buildActivity(RechargeWayActivity.class, action("fylook_recharge")).setup().get(), 3);
        List<RechargeTypeInfo> rows = new ArrayList<>();
        RechargeWayAdapter inner = new RechargeWayAdapter(rows);
        // No animators, so rows appear at once with no animation time to wait for.
        rv.setAdapter(new AnimationAdapter(inner) {
            @Override
            protected Animator[] getAnimators(View view) {
                return new Animator[0];
            }
        });
        // The layout from the adapter swap is allowed to settle before the data changes, so the
        // next update is seen on its own.
        waitFor(() -> !rv.isLayoutRequested());
        // Gson's lenient parsing accepts the unquoted key and single quotes; only pay_name is set.
        rows.add(new Gson().fromJson("{pay_name:'微信支付'}", RechargeTypeInfo.class));
        inner.notifyDataSetChanged();
        // Exactly one child proves the wrapper passed on the inner adapter's change, and the hub's
        // three earlier rows are gone.
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals("微信支付", text(rv.getChildAt(0), R.id.tv_payname));
    }

    @Test
    public void hubOutlivesABalanceAnswerWithAnErrorStatus() throws Exception {
        newUser(500, false);
        Field f = ApiFactory.class.getDeclaredField("mRetrofit");
        f.setAccessible(true);
        Retrofit app = (Retrofit) f.get(null);
        // The field is static and shared, so the finally block must restore the original instance,
        // or every later test would keep the "gone/" base URL.
        f.set(null, app.newBuilder().baseUrl(app.baseUrl() + "gone/").build()); // the server answers 404
        try {
            RechargeWayActivity hub = Robolectric.buildActivity(RechargeWayActivity.class, action("fylook_recharge")).setup().get();
            // newBuilder keeps the original call factory, so the original client's dispatcher also
            // counts the calls made through the swapped instance.
            waitFor(() -> ((OkHttpClient) app.callFactory()).dispatcher().runningCallsCount() == 0);
            idle();
            // The seeded 500 must not appear, because the only balance answer the hub received was
            // an error.
            assertFalse(text(hub.getWindow().getDecorView(), R.id.tv_rechargecoin).contains("500"));
            // back from a pay page, the VIP page's user refresh meets the same answer
            RechargeMonthActivity month = Robolectric.buildActivity(RechargeMonthActivity.class, action("fylook_recharge_month")).setup().get();
            Intent page = new Intent(month, RechargeWebViewActivity.class);
            month.startActivityForResult(page, 10);
            // Nothing is asserted after this point; the test passes as long as handling the 404
            // answer on return throws nothing.
            shadowOf(month).receiveResult(page, Activity.RESULT_CANCELED, null);
            waitFor(() -> ((OkHttpClient) app.callFactory()).dispatcher().runningCallsCount() == 0);
            idle();
        } finally {
            f.set(null, app);
        }
    }

    @Test
    public void vipPageShowsANonVipUserWhoStaysSoAfterABuyTry() throws Exception {
        Store.User u = newUser(0, false);
        MineMonthActivity mine = Robolectric.buildActivity(MineMonthActivity.class, action("fylook_book_dredgemember")).setup().get();
        assertEquals("您还不是会员", text(mine.getWindow().getDecorView(), R.id.tv_viptime));
        RecyclerView tiers = list(mine, 1);
        assertEquals("开通", text(tiers.getChildAt(0), R.id.tv_month_buy));
        tiers.getChildAt(0).performClick();
        Intent buy = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(buy, 0));
        // The first tier asks for 29, and that amount travels as rechargemoney.
        assertEquals("29", buy.getStringExtra("rechargemoney"));
        // Copies the buy intent but targets RechargeMonthActivity explicitly; that the implicit
        // form resolves was already checked just above.
        RechargeMonthActivity pay = Robolectric.buildActivity(RechargeMonthActivity.class, new Intent(buy).setClass(mine, RechargeMonthActivity.class)).setup().get();
        assertEquals(View.GONE, pay.findViewById(R.id.rl_recharge).getVisibility());
        list(pay, 2).getChildAt(0).performClick();
        // No paid status is set, so the pay fails and the server's VIP flag stays false.
        waitToast("支付失败");
        assertFalse(serverInfo().isVip());
        shadowOf(mine).receiveResult(buy, Activity.RESULT_CANCELED, null);
        assertEquals("您还不是会员", text(mine.getWindow().getDecorView(), R.id.tv_viptime));
    }

    @Test
    public void vipUserSeesExpiryAndRenewAndThePayPageOffersOnlyTheTypesPaidInTheApp() throws Exception {
        newUser(0, true);
        MineMonthActivity mine = Robolectric.buildActivity(MineMonthActivity.class, action("fylook_mine_month")).setup().get();
        assertTrue(text(mine.getWindow().getDecorView(), R.id.tv_viptime).startsWith("会员到期时间：20"));
        assertEquals("续费", text(list(mine, 1).getChildAt(0), R.id.tv_month_buy));
        // Builds the renew intent by hand with money "29" and coin type "2", instead of clicking
        // the tier.
        Intent buy = action("fylook_recharge_month").putExtra("rechargemoney", "29").putExtra("rechargecointype", "2");
        RechargeMonthActivity pay = Robolectric.buildActivity(RechargeMonthActivity.class, new Intent(buy).setClass(mine, RechargeMonthActivity.class)).setup().get();
        // the web-only bank type (17) has no Payment here: the server leaves it out
        RecyclerView rows = list(pay, 2);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("支付宝", text(rows.getChildAt(0), R.id.tv_payname));
        assertEquals("微信支付", text(rows.getChildAt(1), R.id.tv_payname));
    }
}
