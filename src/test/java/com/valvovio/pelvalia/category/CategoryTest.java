/*
 * Robolectric tests that open the category screens by their intents against the test server and
 * check what they show by polling the joined text of their visible views. Most tests open a
 * screen, wait with waitShown or waitFor for the server's answer to render, then assert on shown
 * text or on the intent the screen started. shortIndex changes the server's page index in place
 * and always restores it, so later tests see the full index. The tall screen qualifier lets more
 * list rows be laid out, and so be seen by shown.
 */
package com.valvovio.pelvalia.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.activity.HomeActivity;
import com.valvovio.pelvalia.category.activity.FilmActivity;
import com.valvovio.pelvalia.category.activity.FreeBookActivity;
import com.valvovio.pelvalia.category.activity.RecommendManChannelActivity;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.utils.PrefUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** The category tab, channel pages, lists, ranks and the reading preference. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CategoryTest extends Screens {

    /** Waits until both tabs of a category detail (the same list twice) show the book. */
    private static Activity categoryList(Intent detail, String book) {
        Activity list = open(detail);
        // split with limit -1 keeps trailing empty pieces, so exactly two occurrences of the title
        // give three pieces, e.g. "[a][T][b][T]" splits into "[a][", "][b][" and "]". The wait
        // passes only when the title shows twice, once per tab.
        waitFor(() -> shown(list).split(book, -1).length == 3);
        return list;
    }

    @Test
    public void categoryTabTilesListTheirCategoryAndOpenTheDepository() {
        // setup takes the activity through create, start and resume, so its views exist before the
        // clicks.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rbCategory).performClick();
        idle();
        home.findViewById(R.id.ly_fourth_girlclassify).performClick();
        // The started intent is checked here, and opened separately, instead of following the real
        // navigation.
        Intent detail = waitForStarted(home);
        assertEquals("android.intent.action.fylook_category_detail", detail.getAction());
        assertEquals("0", detail.getStringExtra("booktypetid"));
        assertEquals("104", detail.getStringExtra("booktypefid"));
        // Once the first title shows in both tabs, the second title of the same category must be
        // in the list too.
        assertTrue(shown(categoryList(detail, "月下魔法师")).contains("凤栖梧桐"));
        home.findViewById(R.id.ly_first_boyclassify).performClick();
        // Same route for the first boy tile, this time asserting that a given title is absent from
        // its list.
        assertFalse(shown(categoryList(waitForStarted(home), "都市灵医")).contains("青云问道"));
        home.findViewById(R.id.ry_bookdepository).performClick();
        waitShown(open(waitForStarted(home)), "书库");
    }

    @Test
    public void menChannelShowsTheServersModulesAndTheCategoryGrid() {
        // The type extra is an int, which open(String, String...) cannot put, so the intent is
        // built by hand.
        Activity channel = open(new Intent("android.intent.action.fylook_man_channel").putExtra("type", 1));
        waitShown(channel, "星河剑主");
        assertTrue(shown(channel).contains("[男频]"));
        // the grid's tile: module rows name their books' categories too
        View tile = find(channel.findViewById(R.id.recyclerview), "现代都市");
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
        // The loop above climbs from the label to the first ancestor with a click listener, since
        // the label view itself may have none.
        tile.performClick();
        Intent detail = waitForStarted(channel);
        // The tile's category id travels as a string extra.
        assertEquals("3", detail.getStringExtra("booktypetid"));
    }

    @Test
    public void categoryDetailListsOnlyBooksOfThatCategory() {
        // Extras are name-value pairs, all strings: the category name and both ids.
        Activity detail = open("fylook_category_detail", "booktypename", "古代言情", "booktypetid", "8", "booktypefid", "0");
        waitShown(detail, "深宫谋");
        assertTrue(shown(detail).contains("凤栖梧桐"));
        assertFalse(shown(detail).contains("月下魔法师"));
    }

    @Test
    public void depositoryFiltersByChannelAndRefusesGirlAndBoyTogether() {
        Activity depository = open("fylook_book_depository");
        waitShown(depository, "星河剑主");
        ((TabLayout) depository.findViewById(R.id.tab_layout_girl)).getTabAt(1).select();
        // Tab 1 of the girl row must bring in a girl title and also drop a boy title, so the wait
        // checks both.
        waitFor(() -> shown(depository).contains("凤栖梧桐") && !shown(depository).contains("星河剑主"));
        TabLayout boy = depository.findViewById(R.id.tab_layout_boy);
        boy.getTabAt(1).select();
        idle();
        // Picking a boy tab while a girl tab is chosen is refused with this exact toast.
        assertEquals("男频女频为单选项，不允许多选，请重新选择", ShadowToast.getTextOfLatestToast());
        // The refused boy row falls back to position 0.
        assertEquals(0, boy.getSelectedTabPosition());
    }

    @Test
    public void depositoryOpenedForMonthlyBooksListsOnlyThem() {
        // The monthvipcategory extra preselects the tips1 row; the assert below expects position
        // 3.
        Activity depository = open("fylook_book_depository", "monthvipcategory", "1");
        waitShown(depository, "凤栖梧桐");
        assertFalse(shown(depository).contains("总裁的契约恋人"));
        // The preselected tab must be the one at index 3 of the tips1 row.
        assertEquals(3, ((TabLayout) depository.findViewById(R.id.tab_layout_tips1)).getSelectedTabPosition());
    }

    @Test
    public void freeAndFinishedPagesShowTheirBooks() {
        waitShown(open("fylook_free_book"), "今日限免");
        Activity finished = open("fylook_finish_channel");
        waitShown(finished, "总裁的契约恋人");
        assertFalse(shown(finished).contains("星河剑主"));
    }

    @Test
    public void filmIndexAndMoreReleases() {
        waitShown(open(new Intent(app(), FilmActivity.class)), "热映榜");
        // typename and typeid pick which release list the page asks the server for.
        Activity more = open("fylook_morefilm", "typename", "即将上映", "typeid", "84");
        waitShown(more, "长安十年");
        assertFalse(shown(more).contains("曙光号"));
    }

    @Test
    public void indexPagesShowTheModulesAShortIndexHolds() {
        // Each call hides one page's last index module for the duration of its step only.
        shortIndex("film", () -> waitShown(open(new Intent(app(), FilmActivity.class)), "精彩影评"));
        shortIndex("free", () -> waitShown(open("fylook_free_book"), "免费好书"));
        shortIndex("man", () -> waitShown(open(new Intent("android.intent.action.fylook_man_channel").putExtra("type", 1)), "人气榜单"));
    }

    /** Runs the step while the server's index of this page lacks its last module. */
    private static void shortIndex(String page, Runnable step) {
        List modules = Store.modules(page);
        // Removing from the returned list changes the server's index for as long as the step runs.
        Object last = modules.remove(modules.size() - 1);
        try {
            step.run();
        } finally {
            // Put back in finally even when the step throws, and at the end, where it was taken
            // from.
            modules.add(last);
        }
    }

    @Test
    public void aRefreshAnsweredInTheBackgroundShowsOnReturn() throws Exception {
        // Each page is checked with its own swipe layout id and a module heading it always shows.
        refreshInTheBackground(FilmActivity.class, R.id.refresh_layout, "热映榜");
        refreshInTheBackground(FreeBookActivity.class, R.id.swipe_refresh, "今日限免");
        refreshInTheBackground(RecommendManChannelActivity.class, R.id.swipe_refresh, "男频热销");
    }

    /** Pulls to refresh and leaves the app before the answer comes; back again, the page shows it. */
    private static void refreshInTheBackground(Class<? extends Activity> page, int swipeId, String module) throws Exception {
        // The same type 1 extra is given to all three pages.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(page, new Intent().putExtra("type", 1)).setup();
        waitShown(controller.get(), module);
        SwipeRefreshLayout swipe = controller.get().findViewById(swipeId);
        // mListener is read by reflection because SwipeRefreshLayout offers no getter for it;
        // calling it directly stands for a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is switched on first, so the wait on isRefreshing turning false below shows
        // the answer was handled.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Pause, saved state and stop model the user leaving the app while the request is still in
        // flight.
        controller.pause().saveInstanceState(new Bundle()).stop();
        // The answer is waited for while the page is stopped.
        waitFor(() -> !swipe.isRefreshing());
        // Back in the foreground, the page must show the module again.
        controller.start().resume();
        waitShown(controller.get(), module);
    }

    @Test
    public void rankIndexOpensTheRankDetail() {
        Activity rank = open("fylook_rank");
        tap(rank, "新书榜");
        Intent detail = waitForStarted(rank);
        // The tapped rank's id is passed as a string extra.
        assertEquals("4", detail.getStringExtra("bookrankid"));
        waitShown(open(detail), "旧书店的猫");
    }

    @Test
    public void authorDetailListsTheAuthorsWorks() {
        // typeid selects the author; one of their works must show and a book by someone else must
        // not.
        Activity author = open("fylook_author_detail", "typename", "青山客", "typeid", "501");
        waitShown(author, "青云问道");
        assertTrue(shown(author).contains("星河剑主"));
        assertFalse(shown(author).contains("都市灵医"));
    }

    @Test
    public void wholeBooksSortByNewest() {
        Activity whole = open("fylook_whole_book");
        waitShown(whole, "总裁的契约恋人");
        // tv_sort2 switches the list to newest first.
        whole.findViewById(R.id.tv_sort2).performClick();
        waitFor(() -> {
            String s = shown(whole);
            // indexOf compares positions in the joined text, which follows view tree order; the
            // check passes when the older title is gone or below the newer one.
            return s.contains("雨夜来信") && (!s.contains("总裁的契约恋人") || s.indexOf("雨夜来信") < s.indexOf("总裁的契约恋人"));
        });
    }

    @Test
    public void preferenceSavedComesBackCheckedAndAllowsFourAtMost() {
        Activity preference = open("fylook_preference");
        // Five taps, one more than the limit of four allows.
        for (String name : new String[]{"古代言情", "现代言情", "青春校园", "女生幻想", "女生悬疑"}) textView(preference, name).performClick();
        assertEquals("最多选择四个阅读偏好", ShadowToast.getTextOfLatestToast());
        // The fifth choice stays unchecked.
        assertFalse(((CheckBox) textView(preference, "女生悬疑")).isChecked());
        preference.findViewById(R.id.bt_save).performClick();
        // The save finishes the screen once the server accepts it.
        waitFor(preference::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(preference).getResultCode());
        // The flag key ends with the user id, so it is kept per account.
        assertTrue(PrefUtils.getBoolean(preference, "isSettingHoppy" + UserManager.getUserId()));
        Activity again = open("fylook_preference");
        // A new screen reloads the saved choices and checks them again.
        assertTrue(((CheckBox) textView(again, "女生幻想")).isChecked());
        assertFalse(((CheckBox) textView(again, "女生悬疑")).isChecked());
    }

    @Test
    public void preferenceRowsScrolledAwayAndBackShowTheirOwnState() {
        Activity preference = open("fylook_preference");
        for (String name : new String[]{"古代言情", "现代言情", "青春校园", "女生幻想"}) textView(preference, name).performClick();
        android.support.v7.widget.RecyclerView list = preference.findViewById(R.id.recyclerview);
        // A short screen, where the rows do not all fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getWidth(), 300);
        list.scrollBy(0, 10000);
        // Far down, no attached row may be checked: recycled rows must not keep the top rows'
        // state.
        assertEquals("", checked(list));
        list.scrollBy(0, -10000);
        // Back at the top, exactly the four chosen rows are checked, in list order.
        assertEquals("古代言情现代言情青春校园女生幻想", checked(list));
    }

    /**
     * Joins the texts of the checked boxes among the rows now attached, in child order; gives ""
     * when none is checked, and every child must hold a cb_preference view.
     */
    private static String checked(android.view.ViewGroup list) {
        String names = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.cb_preference);
            if (box.isChecked()) names += box.getText();
        }
        return names;
    }

    /**
     * Application context for the explicit intents to FilmActivity.
     */
    private static android.content.Context app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
