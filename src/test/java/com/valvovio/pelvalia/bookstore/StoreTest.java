/*
 * Tests the home screen's store, monthly and book-list tabs against the local server's data. Setup
 * signs in, opens home, selects the store tab and keeps the store fragment's view, which every
 * test searches by visible text. tap finds a text, climbs to the clickable view holding it, clicks
 * it and returns the intent that click started, or null. The tests then compare that intent's
 * action, data and extras, or build the started activity and wait for its content.
 */
package com.valvovio.pelvalia.bookstore;

import static com.valvovio.pelvalia.category.Screens.open;
import static com.valvovio.pelvalia.search.SearchTest.findText;
import static com.valvovio.pelvalia.search.SearchTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvovio.pelvalia.AppTest;
import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.activity.BookCollectDetailActivity;
import com.valvovio.pelvalia.activity.BookCollectMoreActivity;
import com.valvovio.pelvalia.activity.HomeActivity;
import com.valvovio.pelvalia.activity.LoginActivity;
import com.valvovio.pelvalia.activity.SearchHomeActivity;
import com.valvovio.pelvalia.banner.BannerInfo;
import com.valvovio.pelvalia.banner.link.BannerHelper;
import com.valvovio.pelvalia.bookstore.fragments.BookCollectFragment;
import com.valvovio.pelvalia.bookstore.fragments.BookRecommendFragment;
import com.valvovio.pelvalia.category.activity.PreferenceActivity;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.recomment.lib.AuthorRecommendFragment;
import com.valvovio.pelvalia.recomment.lib.BannerRecommendFragment;
import com.valvovio.pelvalia.recomment.lib.BookRecommendData;
import com.valvovio.pelvalia.recomment.lib.GridRecommendFragment;
import com.valvovio.pelvalia.recomment.lib.GridRecommendFragment2;
import com.valvovio.pelvalia.recomment.lib.RankRecommendFragment;
import com.valvovio.pelvalia.recomment.lib.RecommendFactory;
import com.valvovio.pelvalia.recomment.lib.ShortStoryRecommendFragment;
import com.valvovio.pelvalia.recomment.lib.ThirdRecommendFragment;
import com.valvovio.pelvalia.recomment.lib.TopicRecommendFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StoreTest extends AppTest {
    /**
     * The home activity and the store fragment's root view, both set in setUp for each test.
     */
    private HomeActivity home;
    private View store;

    @Before
    public void setUp() throws Exception {
        startServer();
        signIn();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rbBookstore).performClick();
        idle();
        // The store view is the fragment's own view, taken after idle has let the fragment manager
        // attach it.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookRecommendFragment) store = f.getView();
        }
        // This module title shows only once the store's first load has been answered, so every
        // test starts from a filled store.
        waitFor(() -> findText(store, "名家大神") != null);
    }

    private Intent tap(Activity activity, String text) {
        // Within the store tab (the hidden shelf tab is in the same window).
        return tap(activity == home ? store : activity.getWindow().getDecorView(), activity, text);
    }

    private static Intent tap(View root, Activity activity, String text) {
        // Climbs from the matched view to its first clickable ancestor, because the text often
        // sits inside a clickable row or card.
        View v = findText(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        // getNextStartedActivity takes the intent, so each tap sees only what its own click
        // started, and gets null when nothing started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void storeTabShowsModulesOpensSearchAndChannels() {
        for (String module : new String[]{"主编力荐", "限时免费", "畅销榜", "新书抢鲜", "猜你喜欢", "热门专题", "短篇小说"}) {
            // The module name is the failure message, so a failure names the missing module.
            assertNotNull(module, findText(store, module));
        }
        store.findViewById(R.id.tv_search).performClick();
        assertEquals(SearchHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Intent girls = tap(home, "女频");
        // The 女频 channel uses the man_channel action, with type 0 as its extra.
        assertEquals("android.intent.action.fylook_man_channel", girls.getAction());
        assertEquals(0, girls.getIntExtra("type", -1));
        assertEquals("android.intent.action.fylook_finish_channel", tap(home, "完结").getAction());
    }

    @Test
    public void voiceAndFilmChannelsOpenTheServersVoiceBooksAndFilms() {
        store.findViewById(R.id.voice_channel).performClick();
        android.support.v4.app.FragmentActivity voice = open(shadowOf(home).getNextStartedActivity());
        // Both tabs (最新精品, 最新更新) list the server's voice books.
        waitFor(() -> voice.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && findText(f.getView(), "深宫谋（有声版）") != null).count() == 2);
        store.findViewById(R.id.film_channel).performClick();
        View films = open(shadowOf(home).getNextStartedActivity()).getWindow().getDecorView();
        waitFor(() -> findText(films, "热映榜") != null);
    }

    @Test
    public void feedLoadsMorePagesAndASavedPreferenceReloadsTheStoresGuesses() {
        tap(home, "设置我的阅读偏好");
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("android.intent.action.fylook_preference", intent.getAction());
        // The started intent carries only an action, so a copy with PreferenceActivity set as its
        // class is built directly. Its result code is later handed back to home by hand.
        PreferenceActivity preference = Robolectric.buildActivity(PreferenceActivity.class, new Intent(intent).setClass(home, PreferenceActivity.class)).setup().get();
        View items = preference.getWindow().getDecorView();
        waitFor(() -> findText(items, "青春校园") != null);
        findText(items, "青春校园").performClick();
        preference.findViewById(R.id.bt_save).performClick();
        waitFor(preference::isFinishing);
        shadowOf(home).receiveResult(intent, shadowOf(preference).getResultCode(), null);
        // 猜你喜欢 shows three of its six books, and "换一换" the other three: one is of the preference.
        View guesses = store.findViewById(102);
        waitFor(() -> findText(guesses, "换一换") != null);
        // The book may already be among the first three, so whether it was seen is recorded before
        // the swap.
        boolean seen = findText(guesses, "月下魔法师") != null;
        tap(guesses, home, "换一换");
        waitFor(() -> {
            // Each poll moves the looper clock forward 20 ms, so the delayed posts that follow the
            // swap get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return seen || findText(guesses, "月下魔法师") != null;
        });

        RecyclerView feed = store.findViewById(R.id.recyclerview);
        int first = feed.getAdapter().getItemCount();
        // Scrolling far past the end makes the list load its next page, and exactly two more items
        // must arrive.
        feed.smoothScrollBy(0, 100000);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return feed.getAdapter().getItemCount() == first + 2;
        });
    }

    @Test
    public void moduleBooksOpenDetailsAndFootersDoWhatTheirTypeSays() {
        Intent detail = tap(home, "深宫谋");
        // Book details open through the xgscheme URI, with the book id as a string extra.
        assertEquals("xgscheme://com.xg.push/book_detail", detail.getDataString());
        assertEquals("109", detail.getStringExtra("bookid"));
        assertEquals("android.intent.action.fylook_free_book", tap(home, "更多").getAction());
        assertEquals("android.intent.action.fylook_whole_book", tap(home, "查看更多短篇小说").getAction());
        assertEquals("android.intent.action.fylook_author_detail", tap(home, "云裳").getAction());
    }

    @Test
    public void homeBannerTapOpensItsBook() {
        ViewPager pager = findPager(store.findViewById(R.id.bannerfragment));
        // Pages are added to the pager only after the banner data arrives.
        waitFor(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals("xgscheme://com.xg.push/book_detail", detail.getDataString());
        assertEquals("101", detail.getStringExtra("bookid"));
    }

    /**
     * Searches depth-first and returns the first ViewPager found, or null if there is none.
     */
    private static ViewPager findPager(View v) {
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager p = findPager(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    @Test
    public void bannerLinksGoByTheirType() {
        Gson gson = new Gson();
        // The first argument is the link type: 2 opens the web view with link_url as linkurl, 4
        // opens the book detail with book_id, and 9 starts nothing.
        BannerHelper.openLink(2, home, gson.fromJson("{\"link_url\":\"http://x/web\"}", BannerInfo.class));
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals("android.intent.action.fylook_webview", web.getAction());
        assertEquals("http://x/web", web.getStringExtra("linkurl"));
        BannerHelper.openLink(4, home, gson.fromJson("{\"book_id\":\"202\"}", BannerInfo.class));
        assertEquals("202", shadowOf(home).getNextStartedActivity().getStringExtra("bookid"));
        BannerHelper.openLink(9, home, gson.fromJson("{}", BannerInfo.class));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void factoryBuildsTheModuleOfEachUiType() {
        Class<?>[] expected = {GridRecommendFragment.class, ThirdRecommendFragment.class, BannerRecommendFragment.class,
                TopicRecommendFragment.class, GridRecommendFragment2.class, RankRecommendFragment.class, AuthorRecommendFragment.class};
        for (int i = 0; i < expected.length; i++) {
            // ui_type 1000 to 1006 map in order to the array, so 1003 gives
            // TopicRecommendFragment.
            assertEquals(expected[i], RecommendFactory.create(data(1000 + i)).getClass());
        }
        assertEquals(ShortStoryRecommendFragment.class, RecommendFactory.create(data(1009)).getClass());
        // 1007 has no module, so create returns null, while 1009 maps to the short-story module.
        assertNull(RecommendFactory.create(data(1007)));
    }

    private static BookRecommendData data(int uiType) {
        // Only ui_type matters to the factory here, so booklist is left empty.
        return new Gson().fromJson("{\"ui_type\":" + uiType + ",\"booklist\":[]}", BookRecommendData.class);
    }

    @Test
    public void monthlyTabFillsItsSlotsAndBuyingAsksForLoginFirst() {
        home.findViewById(R.id.rbMonthly).performClick();
        idle();
        View month = home.findViewById(R.id.item_fourth_recommend);
        waitFor(() -> findText(month, "包月书库") != null && findText(home.findViewById(R.id.item_first_bookrecommend), "包月榜") != null);
        // With flag "0" the buy button sends the user to login; with "1" it opens the monthly
        // purchase action.
        UserManager.setUserFlag("0");
        home.findViewById(R.id.tv_buy_month2).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        UserManager.setUserFlag("1");
        home.findViewById(R.id.tv_buy_month2).performClick();
        assertEquals("android.intent.action.fylook_mine_month", shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void monthlySlotsAnsweredAfterTheHomeScreenWasLeftShowOnReturn() {
        ActivityController<HomeActivity> left = Robolectric.buildActivity(HomeActivity.class).setup();
        left.get().findViewById(R.id.rbMonthly).performClick();
        // The activity is stopped before the answer arrives. waitFor keeps running the looper, so
        // the reply is delivered to a stopped activity.
        left.pause().stop();
        waitFor(() -> findText(left.get().findViewById(R.id.item_first_bookrecommend), "包月榜") != null);
        left.start().resume();
        // There is no wait after resuming: the slot must already hold what arrived while the
        // activity was stopped.
        assertNotNull(findText(left.get().findViewById(R.id.item_fourth_recommend), "包月书库"));
    }

    @Test
    public void bookListTabOpensADetailListAndATypeList() {
        home.findViewById(R.id.rbBookCollect).performClick();
        idle();
        View lists = home.getWindow().getDecorView();
        // The list title appears once the book-list tab's data has arrived.
        waitFor(() -> findText(lists, "新鲜出炉。") != null);
        Intent detail = tap(lists, home, "新鲜出炉。");
        assertEquals(BookCollectDetailActivity.class.getName(), detail.getComponent().getClassName());
        BookCollectDetailActivity list = Robolectric.buildActivity(BookCollectDetailActivity.class, detail).setup().get();
        waitFor(() -> findText(list.getWindow().getDecorView(), "电竞之巅") != null);
        assertEquals("本周新书单", ((TextView) findText(list.getWindow().getDecorView(), "本周新书单")).getText().toString());
        assertEquals("106", tap(list, "电竞之巅").getStringExtra("bookid"));

        // The first topic entry opens the list of all book lists, whose rows carry a collectid
        // extra.
        home.findViewById(R.id.ly_first_topic).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        BookCollectMoreActivity types = Robolectric.buildActivity(BookCollectMoreActivity.class, more).setup().get();
        waitFor(() -> findText(types.getWindow().getDecorView(), "谈恋爱不如看小说。") != null);
        assertEquals("2", tap(types, "谈恋爱不如看小说。").getStringExtra("collectid"));
    }

    private static SwipeRefreshLayout pull(View root) throws Exception {
        // The refresh listener is read from the private mListener field and called directly, as a
        // swipe would call it. setRefreshing(true) comes first, so the test has a state it can
        // wait on turning false.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        SwipeRefreshLayout swipe = root.findViewById(R.id.loSwipeRefresh);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        return swipe;
    }

    @Test
    public void readCountsAbove10000ShowUnderACommaDecimalLocale() throws Exception {
        // German formats decimals with a comma, so a count above 10000, shown in units of 万, must
        // still render after a refresh.
        Locale.setDefault(Locale.GERMANY);
        SwipeRefreshLayout swipe = pull(store);
        waitFor(() -> !swipe.isRefreshing());
        idle();
        assertNotNull(findText(store.findViewById(102), "万"));
    }

    @Test
    public void retryAfterAFailedRefreshShowsEachModuleOnce() throws Exception {
        ViewGroup modules = store.findViewById(R.id.ll_bookrecommend);
        int count = modules.getChildCount();
        String key = UserManager.getUserSignKey();
        // An expired sign key makes the refresh fail and shows the error view. The real key is
        // restored before the retry.
        UserManager.setUserSignKey("expired");
        pull(store);
        waitFor(() -> store.findViewById(R.id.Neterror).getVisibility() == View.VISIBLE);
        UserManager.setUserSignKey(key);
        store.findViewById(R.id.Neterror).performClick();
        waitFor(() -> store.findViewById(R.id.ly_content).getVisibility() == View.VISIBLE);
        idle();
        // The retry must rebuild the modules rather than append to them, so the count equals the
        // count from before.
        assertEquals(count, modules.getChildCount());
    }

    @Test
    public void retryAfterAFailedRefreshShowsTheBookListsOnce() throws Exception {
        home.findViewById(R.id.rbBookCollect).performClick();
        idle();
        View lists = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BookCollectFragment).findFirst().get().getView();
        ViewGroup hot = lists.findViewById(R.id.ly_hot_collect);
        waitFor(() -> hot.getChildCount() > 0);
        int count = hot.getChildCount();
        String key = UserManager.getUserSignKey();
        // The same failing refresh, this time on the book-list tab.
        UserManager.setUserSignKey("expired");
        pull(lists);
        waitFor(() -> lists.findViewById(R.id.ly_http_error).getVisibility() == View.VISIBLE);
        UserManager.setUserSignKey(key);
        lists.findViewById(R.id.ly_http_error).performClick();
        waitFor(() -> lists.findViewById(R.id.ly_content).getVisibility() == View.VISIBLE);
        idle();
        // The hot list has as many rows as it had before the failed refresh.
        assertEquals(count, hot.getChildCount());
    }
}
