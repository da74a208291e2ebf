/*
 * Drives the account tab, and the screens it leads to, against the test server. Accounts come from
 * guest, which runs the start chain so the device registers itself, or from member, which seeds a
 * server account with coins and signs it in. The comment helper posts reviews and replies through
 * the app's own API, so that messages and counts exist. Small helpers read view text, the action
 * of the next started activity and fully loaded lists. The tests check what each screen shows
 * against the server's state, and what each screen starts or writes back.
 */
package com.valvovio.pelvalia.my;

import static com.valvovio.pelvalia.category.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvovio.pelvalia.AppTest;
import com.valvovio.pelvalia.activity.HomeActivity;
import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.basic.webview.WebViewActivity;
import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.customdialog.api.ChapterBuyApi;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.utils.NetworkUtils;
import com.valvovio.pelvalia.my.activity.BindMobileActivity;
import com.valvovio.pelvalia.my.activity.EditPersonalDataActivity;
import com.valvovio.pelvalia.my.activity.LikeActivity;
import com.valvovio.pelvalia.my.activity.MessageActivity;
import com.valvovio.pelvalia.my.activity.MineBuyActivity;
import com.valvovio.pelvalia.my.activity.MineMessageActivity;
import com.valvovio.pelvalia.my.activity.NewAboutActivity;
import com.valvovio.pelvalia.my.activity.NotificationActivity;
import com.valvovio.pelvalia.my.activity.PayRecordActivity;
import com.valvovio.pelvalia.my.activity.RechargeRecordActivity;
import com.valvovio.pelvalia.my.activity.SettingActivity;
import com.valvovio.pelvalia.my.api.IMyApi;
import com.valvovio.pelvalia.reading.utils.BookFileUtils;
import com.valvovio.pelvalia.reading.view.api.ReadApi;
import com.valvovio.pelvalia.recharge.api.RechargeApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Map;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    /** This device as the start chain registers it: a guest. */
    private static String guest() {
        // Waiting until the start chain starts its next screen means registration has finished, so
        // UserManager holds the guest's id when it is read.
        waitForStarted(startSplash());
        return UserManager.getUserId();
    }

    /** A signed-in account with coins, used on this device. */
    private static Store.User member(int coins) {
        Store.User u = Store.seedAccount(coins, false);
        UserManager.setUserId(u.userId);
        UserManager.setUserSignKey(u.signKey);
        // Setting the user flag to "1" is what separates a member from the guest that the start
        // chain creates.
        UserManager.setUserFlag("1");
        return u;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String action(Activity a) {
        // Reading the next started activity also takes it off the shadow's queue, so each call
        // sees the following intent in order.
        return shadowOf(a).getNextStartedActivity().getAction();
    }

    /**
     * There are two overloads: an activity searches its whole window, and a view searches only its
     * own subtree, which a pager tab needs.
     */
    private static RecyclerView list(Activity a, int rows) {
        return list(a.getWindow().getDecorView(), rows);
    }

    private static RecyclerView list(View root, int rows) {
        RecyclerView rv = root.findViewById(R.id.recyclerview);
        // The wait lasts until the adapter holds exactly the expected number of items and all of
        // them are laid out as children, so row(rv, i, id) can read any of them; any other count
        // keeps the wait going.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows && rv.getChildCount() == rows);
        return rv;
    }

    private static String row(RecyclerView rv, int i, int id) {
        return ((TextView) rv.getChildAt(i).findViewById(id)).getText().toString();
    }

    /** A review of book 101 by this user through the app's own call, or a reply to review fid; returns its id. */
    public static int comment(Store.User u, int fid, String text) throws Exception {
        // The signature is the digest of the user id and sign key, the same one the app sends, so
        // the server takes the call as coming from this user.
        String sign = NetworkUtils.digest(u.userId + u.signKey);
        // Book 101 is fixed; a fid of 0 makes a top-level review, while a review id makes a reply
        // to that review.
        HttpResult<Object> r = ApiFactory.create(ApiService.class)
                .addComment(u.userId, sign, "101", String.valueOf(fid), "", text, "", "5", "1").execute().body();
        assertTrue(r.isFlag());
        // The new comment's id comes back as a number in the content map, so a later call can
        // reply to it.
        return ((Number) ((Map<?, ?>) r.getContent()).get("comment_id")).intValue();
    }

    @Test
    public void accountTabShowsTheGuestFromTheServerAndSendsLoggedInRowsToLogin() {
        String id = guest();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rbMine).performClick();
        // idle lets the tab switch finish before the tab's views are read.
        idle();
        // The guest's name is the fixed prefix followed by the id the server gave, so id 42 gives
        // 书友42.
        waitFor(() -> text(home, R.id.tvUserName).equals("书友" + id));
        assertEquals("ID：" + id, text(home, R.id.tvUserId));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvNotLogin).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tvPresentMoney).getVisibility());
        home.findViewById(R.id.loUser1).performClick();
        assertEquals("android.intent.action.fylook_login", action(home));
        home.findViewById(R.id.cb_recharge).performClick();
        assertEquals("android.intent.action.fylook_recharge_way", action(home));
        home.findViewById(R.id.ivSetting).performClick();
        // The settings row passes on the local book directory, which SettingActivity clears later
        // in this class.
        assertEquals(BookFileUtils.getBookDirectory(), shadowOf(home).getNextStartedActivity().getStringExtra("localbookpath"));
    }

    @Test
    public void accountTabShowsAMembersBalanceAndUnreadCountOnTheMineTab() throws Exception {
        Store.User me = member(120);
        // This posts a review as me and has a second seeded account reply to it, which gives
        // exactly one unread reply.
        comment(Store.seedAccount(0, false), comment(me, 0, "好看"), "同意");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rbMine).performClick();
        idle();
        waitFor(() -> text(home, R.id.tvPresentMoney).equals("120 书币"));
        // The unread count is appended to the tab label after a space, so one reply gives the tab
        // name followed by " 1".
        assertEquals(home.getString(R.string.tab_mine) + " 1", text(home, R.id.rbMine));
        assertEquals("1", text(home, R.id.tvNewsCount));
        home.findViewById(R.id.ly_title_news).performClick();
        assertEquals("android.intent.action.fylook_message", action(home));
    }

    @Test
    public void editedProfileReachesTheServerAndComesBackOnTheNextShow() {
        member(0);
        EditPersonalDataActivity edit = Robolectric.buildActivity(EditPersonalDataActivity.class).setup().get();
        waitFor(() -> text(edit, R.id.etNickname).length() > 0);
        assertEquals("", text(edit, R.id.etQq));
        ((EditText) edit.findViewById(R.id.etNickname)).setText("新名字");
        ((EditText) edit.findViewById(R.id.etPhone)).setText("13900000002");
        edit.findViewById(R.id.tvFemale).performClick();
        ((HeadBar) edit.findViewById(R.id.headBar)).rightView.performClick();
        // Saving goes through the head bar's right view, and the test waits for the screen to
        // finish before it reopens it.
        waitFor(edit::isFinishing);
        // A new screen loads the profile from the server again, so these values prove they were
        // stored.
        EditPersonalDataActivity again = Robolectric.buildActivity(EditPersonalDataActivity.class).setup().get();
        waitFor(() -> text(again, R.id.etNickname).equals("新名字"));
        assertEquals("13900000002", text(again, R.id.etPhone));
        assertTrue(again.findViewById(R.id.tvFemale).isSelected());
    }

    @Test
    public void profileRulesFutureBirthdayEmptyNicknameAndPickedPortrait() throws Exception {
        Store.User me = member(0);
        EditPersonalDataActivity edit = Robolectric.buildActivity(EditPersonalDataActivity.class).setup().get();
        waitFor(() -> text(edit, R.id.etNickname).length() > 0);
        Calendar now = Calendar.getInstance();
        // Calendar months start at zero, which is why 1990, 2, 5 shows as 1990-3-5 below; adding
        // one to today's day gives tomorrow.
        edit.dateSetListener.onDateSet(null, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH) + 1);
        assertEquals("生日不能晚于今天", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(edit, R.id.tvBirthday));
        edit.dateSetListener.onDateSet(null, 1990, 2, 5);
        assertEquals("1990-3-5", text(edit, R.id.tvBirthday));
        ((EditText) edit.findViewById(R.id.etNickname)).setText("");
        ((HeadBar) edit.findViewById(R.id.headBar)).rightView.performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.etNickname)).setText("头像");
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.jpg");
        // Any small file will do, because only its path travels back in the picker result.
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        edit.findViewById(R.id.ivPortrait).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The picker's answer is an OK result whose absouble extra carries the chosen path.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("absouble", picked.getPath()));
        ((HeadBar) edit.findViewById(R.id.headBar)).rightView.performClick();
        waitFor(edit::isFinishing);
        EditPersonalDataActivity again = Robolectric.buildActivity(EditPersonalDataActivity.class).setup().get();
        waitFor(() -> text(again, R.id.etNickname).equals("头像"));
        assertEquals("1990-3-5", text(again, R.id.tvBirthday));
        String image = ApiFactory.create(IMyApi.class).getUserInfo(me.userId, UserManager.getSignature()).execute().body().getContent().getUser_image();
        // The portrait is checked on the server's user info, whose image path must end in the
        // user's id with a png suffix.
        assertTrue(image.endsWith("img/user/" + me.userId + ".png"));
    }

    @Test
    public void myMessagesCountRepliesAndTheListsShowWhatTheServerHolds() throws Exception {
        Store.User me = member(0);
        // One reply from another account to my review gives a reply count of 1 and no
        // notifications or likes.
        comment(Store.seedAccount(0, false), comment(me, 0, "好书"), "同意");
        MineMessageActivity mine = Robolectric.buildActivity(MineMessageActivity.class).setup().get();
        waitFor(() -> text(mine, R.id.iv_reply_sign).equals("1"));
        assertEquals(View.GONE, mine.findViewById(R.id.iv_notification_sign).getVisibility());
        MessageActivity center = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitFor(() -> center.findViewById(R.id.iv_reply_sign).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, center.findViewById(R.id.iv_like_sign).getVisibility());
        mine.findViewById(R.id.ly_notification).performClick();
        // The screen is built from the intent that the notification row started.
        NotificationActivity notices = Robolectric.buildActivity(NotificationActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        RecyclerView rv = list(notices, 1);
        assertEquals("你的书评收到了一条评论", row(rv, 0, R.id.tv_row_title));
        assertEquals("@书友" + me.userId + " 同意", row(rv, 0, R.id.tv_row_content));
        LikeActivity likes = Robolectric.buildActivity(LikeActivity.class).setup().get();
        // With no likes the empty view must show; the null check covers its view not having been
        // inflated yet.
        waitFor(() -> likes.findViewById(R.id.tv_vw_empty) != null && likes.findViewById(R.id.tv_vw_empty).isShown());
    }

    /** The account tab of a new home screen, once it shows this user as the server holds them. */
    private static HomeActivity accountTab(Store.User me) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rbMine).performClick();
        idle();
        // Waiting for the user name means the account answer has arrived and the rows are in their
        // member state.
        waitFor(() -> text(home, R.id.tvUserName).equals("书友" + me.userId));
        return home;
    }

    /** Tab i of the pay records, shown. */
    private static View tab(PayRecordActivity records, int i) {
        android.support.v4.view.ViewPager pager = records.findViewById(R.id.tab_vp);
        // Moving the pager and then idling lets the tab's fragment create its view before that
        // view is returned.
        pager.setCurrentItem(i);
        idle();
        return ((com.valvovio.pelvalia.lib.adapter.TabFragmentAdapter) pager.getAdapter()).getItem(i).getView();
    }

    @Test
    public void accountRowsOpenThePayRecordsAndMyBuysOfTheUsersPurchases() throws Exception {
        Store.User me = member(1000);
        String sign = NetworkUtils.digest(me.userId + me.signKey);
        // This buys the whole of book 102, and one chapter of book 104 on the next line, through
        // the app's own calls, to fill the tabs below.
        assertTrue(ApiFactory.create(ChapterBuyApi.class).buyAllBook(me.userId, sign, 102).execute().body().isFlag());
        assertTrue(ApiFactory.create(ReadApi.class).getChapterInfo(me.userId, sign, "104", "10403", "1", "1").execute().body().isFlag());
        HomeActivity home = accountTab(me);
        home.findViewById(R.id.tv_payrecord).performClick();
        PayRecordActivity records = open(shadowOf(home).getNextStartedActivity());
        // Tab 0 lists chapter buys, here the single chapter of book 104 at 15 coins.
        RecyclerView orders = list(tab(records, 0), 1);
        assertEquals("长安烽火", row(orders, 0, R.id.tv_row_title));
        assertEquals("1章 共15书币", row(orders, 0, R.id.tv_row_content));
        View whole = tab(records, 1);
        // Tab 1 lists whole-book buys, here book 102.
        assertEquals("都市灵医", row(list(whole, 1), 0, R.id.tv_row_title));
        records.findViewById(R.id.tv_title_text).performClick();
        // Tapping the title opens a filter popup, which is the latest popup recorded on the
        // application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_filter_vcbook).performClick();
        assertEquals("有声书", text(records, R.id.tv_title_text));
        assertFalse(popup.isShowing());
        // The filter reloads the shown tab.
        waitFor(() -> !((android.support.v4.widget.SwipeRefreshLayout) whole.findViewById(R.id.loSwipeRefresh)).isRefreshing());
        View gifts = tab(records, 2);
        // Tab 2 has no records for this account, so its empty view shows.
        waitFor(() -> gifts.findViewById(R.id.tv_list_empty).isShown());
        home.findViewById(R.id.tv_mine_buy).performClick();
        // My buys lists the same chapter purchase as tab 0.
        assertEquals("长安烽火", row(list(Robolectric.buildActivity(MineBuyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get(), 1), 0, R.id.tv_row_title));
    }

    @Test
    public void clearingTheCacheEmptiesTheCachesAndTheLocalBookFiles() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File book = new File(BookFileUtils.getBookDirectory(), "101/10101.fy");
        book.getParentFile().mkdirs();
        Files.write(book.toPath(), "第一章".getBytes("UTF-8"));
        File cached = new File(app.getCacheDir(), "cached.tmp");
        // Ten bytes in the cache directory give the clear something to remove.
        Files.write(cached.toPath(), new byte[10]);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("localbookpath", BookFileUtils.getBookDirectory())).setup().get();
        setting.findViewById(R.id.loClearCache).performClick();
        // The fixed sleep lets the clear run before the size label and the cache file are checked,
        // while the book file gets a wait of its own.
        Thread.sleep(300);
        assertEquals("缓存大小：0.00M", text(setting, R.id.tvCache));
        assertFalse(cached.exists());
        waitFor(() -> !book.exists());
        setting.findViewById(R.id.tv_bind_mobile).performClick();
        assertEquals("android.intent.action.fylook_bind_mobile", action(setting));
        setting.findViewById(R.id.tv_change_user).performClick();
        assertEquals("android.intent.action.fylook_login", action(setting));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void bindMobileNeedsTheSmsCodeAndThenCountsAsLoggedIn() {
        guest();
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.edt_mob)).setText("13900000077");
        bind.findViewById(R.id.btn_getcode).performClick();
        // Store keeps the last SMS code sent to each number, so once a code exists the request has
        // reached the server; a wrong code is tried first to show that binding needs the real one.
        waitFor(() -> Store.lastSmsCode("13900000077") != null);
        ((EditText) bind.findViewById(R.id.edt_code)).setText("x");
        bind.findViewById(R.id.btn_bindmob).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.isLogin());
        ((EditText) bind.findViewById(R.id.edt_code)).setText(Store.lastSmsCode("13900000077"));
        bind.findViewById(R.id.btn_bindmob).performClick();
        waitFor(bind::isFinishing);
        assertTrue(UserManager.isLogin());
        assertEquals("13900000077", UserManager.getUserInfo().getMobile());
    }

    @Test
    public void rechargeRecordsRowListsTheUsersUnpaidOrder() throws Exception {
        Store.User me = member(0);
        // This creates an unpaid order directly through the recharge API, and the row then shows
        // the channel name with 6 and an unpaid status.
        assertTrue(ApiFactory.create(RechargeApi.class).createRechargeOrder(me.userId, UserManager.getSignature(), "15", "6", "0", "1")
                .execute().body().isFlag());
        HomeActivity home = accountTab(me);
        home.findViewById(R.id.tv_recharge_record).performClick();
        RecyclerView rv = list(Robolectric.buildActivity(RechargeRecordActivity.class, shadowOf(home).getNextStartedActivity()).setup().get(), 1);
        assertEquals("支付宝 6", row(rv, 0, R.id.tv_row_title));
        assertEquals("未支付", row(rv, 0, R.id.tv_row_content));
    }

    @Test
    public void aboutOffersTheServersNewerVersionAndDownloadsIt() {
        guest();
        NewAboutActivity about = Robolectric.buildActivity(NewAboutActivity.class).setup().get();
        // The server reports a newer version, so the about screen's label ends with the
        // new-version text and an update dialog opens.
        waitFor(() -> text(about, R.id.tv_version_updata_text).endsWith("发现新版本"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        DownloadManager dm = (DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE);
        // Accepting the dialog queues exactly one download, for the server's apk.
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertTrue(shadowOf(shadowOf(dm).getRequest(0)).getUri().toString().endsWith("/apk/pelvalia-2.0.0.apk"));
    }

    @Test
    public void webPageFollowsItsUrlRulesAndTitle() {
        guest();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("linkurl", System.getProperty("pelvalia.api.url") + "web/task")).setup().get();
        WebView wv = web.findViewById(R.id.wv_main);
        // The shadow gives direct access to the page's chrome client and view client, so each
        // title and URL rule is driven without loading a page.
        shadowOf(wv).getWebChromeClient().onReceivedTitle(wv, "活动页");
        assertEquals("活动页", ((HeadBar) web.findViewById(R.id.headBar)).titleView.getText().toString());
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "https://m.site.example/pay/index");
        assertEquals("android.intent.action.fylook_recharge_way", action(web));
        assertTrue(web.isFinishing());
        // A book page URL opens that book's details, with the id taken from the path, 101 here.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://m.novel.example/book/101.html");
        assertEquals("101", shadowOf(web).getNextStartedActivity().getStringExtra("bookid"));
        // The site root goes back to the home screen.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "https://m.site.example/");
        assertEquals(HomeActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // A client download comes only from the app's own site.
        DownloadManager dm = (DownloadManager) web.getSystemService(Context.DOWNLOAD_SERVICE);
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "https://files.example/download/reader.apk");
        assertEquals(0, shadowOf(dm).getRequestCount());
        // The same path under the app's own API address queues a download, which raises the count
        // from 0 to 1.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, System.getProperty("pelvalia.api.url") + "download/reader.apk");
        assertEquals(1, shadowOf(dm).getRequestCount());
    }
}
