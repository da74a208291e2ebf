/*
 * Robolectric tests that drive the reader activity end to end against a local server started
 * before each test, with a freshly seeded account signed in. Each test opens a book from a bare
 * host activity, either through the reader's static start method or through the launcher. It waits
 * until the page loader has laid out pages, then drives taps, keys, menus and dialogs, and checks
 * the loader, stored preferences, local tables or the server's answers. Helpers read private
 * fields by reflection, so renaming those fields fails the tests at run time, not at compile time.
 */
package com.valvovio.pelvalia.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.valvovio.pelvalia.AppTest;
import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.chapterdownload.dao.ChapterDao;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.utils.PrefUtils;
import com.valvovio.pelvalia.reading.data.BookData;
import com.valvovio.pelvalia.reading.data.TxtPage;
import com.valvovio.pelvalia.reading.loader.BookPurchaseStore;
import com.valvovio.pelvalia.reading.loader.ReadLauncher;
import com.valvovio.pelvalia.reading.utils.ReadProgressStore;
import com.valvovio.pelvalia.reading.view.MoreSettingActivity;
import com.valvovio.pelvalia.reading.view.ReadActivity;
import com.valvovio.pelvalia.reading.view.page.PageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest extends AppTest {
    /**
     * Plain activity used only as the launching context; the reader's start intent is taken back
     * off its shadow.
     */
    Activity home;
    /**
     * Seeded account whose id and sign key sign every request; the auto-subscribe test sets and
     * checks its money directly.
     */
    Store.User user;
    /**
     * The reader currently open; open() and the launcher test replace it, so a test that reopens a
     * book destroys the previous one first.
     */
    ActivityController<ReadActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The server must be running before an account can be seeded on it, and the user id and
        // sign key must be set before any activity sends a request.
        startServer();
        user = Store.seedAccount(0, false);
        UserManager.setUserId(user.userId);
        UserManager.setUserSignKey(user.signKey);
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // The reader's answers still due run while it is open, as they would for a user who waits.
        settle();
        // Several tests already destroy the reader to trigger its saving, so teardown only
        // destroys one that is still alive.
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    /**
     * Reads a field by name, searching the object's own class first and then each superclass, so
     * fields declared on a parent are found too.
     */
    static Object get(Object o, String name) {
        try {
            for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(o);
                } catch (NoSuchFieldException e) {
                    // The search stops at Object; a name missing from the whole chain rethrows
                    // there and surfaces below as an AssertionError, failing the test rather than
                    // erroring it.
                    if (c == Object.class) throw e;
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A GET on the local server as the signed-in user. */
    static String server(String path) throws Exception {
        // The path must already carry a query string, because the user parameters are appended
        // with '&'. For example, "newclientV4/get_bookshelf?devos=1" becomes that path plus
        // "&user_id=...&user_sign=..." after the base taken from the pelvalia.api.url system
        // property.
        URL url = new URL(System.getProperty("pelvalia.api.url") + path + "&user_id=" + UserManager.getUserId() + "&user_sign=" + UserManager.getSignature());
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /**
     * Minimal book with only an id and a fixed name; the shelf test looks for this name in the
     * server's response.
     */
    static BookData book(int id) {
        BookData b = new BookData();
        b.setBook_id(id);
        b.setBook_name("青云问道");
        return b;
    }

    /**
     * start() only records an intent on the host's shadow; that intent is consumed here and built
     * into a real reader taken through create, start and resume.
     */
    ReadActivity open(BookData b) {
        ReadActivity.start(home, b);
        controller = Robolectric.buildActivity(ReadActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        return controller.get();
    }

    static PageLoader loader(ReadActivity a) {
        // The loader is read from the reader's private field of that name.
        return (PageLoader) get(a, "pageController");
    }

    /** The text of the page on screen, once loaded. */
    static String page(ReadActivity a) {
        // Returns an empty string while the load state is anything but 2, so waitFor conditions
        // simply stay false during loading.
        if (loader(a).getLoadState() != 2) return "";
        // The current chapter's pages live in the loader's firstPages list, indexed by the page
        // position.
        TxtPage p = ((List<TxtPage>) get(loader(a), "firstPages")).get(loader(a).getPagePos());
        return String.join("", p.lines);
    }

    static void tap(View v, float x, float y) {
        // Down and up at the same point 50 ms apart make a tap rather than a drag; idle() then
        // runs the work the tap posted.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static void tapRow(RecyclerView list, int row) {
        // Without a measure and layout the list has no view holders, and the lookup by position
        // would return null; the 2000 px height leaves room for the rows used here.
        list.measure(0, 0);
        list.layout(0, 0, 600, 2000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    ReadActivity openAtFirstChapter() {
        ReadActivity a = open(book(103));
        waitFor(() -> page(a).contains("樵夫的儿子"));
        return a;
    }

    @Test
    public void shelfOpensTheFirstChapterFromTheServerAndStoresTheCatalogue() {
        ReadActivity a = openAtFirstChapter();
        assertTrue(page(a).startsWith("第一章 樵夫之子"));
        // Opening also stores the catalogue locally: book 103's last chapter has sort id 4.
        assertEquals(4, new ChapterDao(a).getLastChapter("103").getSortid());
    }

    @Test
    public void directoryContinueOpensTheLastReadChapter() {
        BookData b = book(103);
        // Chapter id 10302 must be resolved by the launcher into index 1, the second chapter,
        // before the reader starts.
        b.setLast_read_chapter_id(10302);
        new ReadLauncher().openBook(home, b);
        Intent started = waitForStarted(home);
        assertEquals(1, ((BookData) started.getSerializableExtra("bookdata")).getCindex());
        controller = Robolectric.buildActivity(ReadActivity.class, started).setup();
        waitFor(() -> page(controller.get()).startsWith("第二章 入门"));
    }

    ReadActivity openLocalBook() throws Exception {
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "山居.txt");
        StringBuilder s = new StringBuilder("第一章 上山\n");
        // One heading, 40 numbered paragraphs and a second heading, so the first chapter spans
        // more than one page.
        for (int i = 0; i < 40; i++) s.append("山中无甲子，寒尽不知年。第").append(i).append("段\n");
        Files.write(txt.toPath(), s.append("第二章 下山\n归来。\n").toString().getBytes("UTF-8"));
        BookData b = book(-7);
        b.setIs_finish("-1");
        // A local book is opened from this file path, not fetched from the server.
        b.setLocal_path(txt.getPath());
        return open(b);
    }

    @Test
    public void aLocalTxtBookReadsPageByPageAndSavesItsProgress() throws Exception {
        ReadActivity a = openLocalBook();
        waitFor(() -> page(a).startsWith("第一章 上山"));
        // Volume keys turn pages only with this setting on.
        BookPurchaseStore.getInstance().setVolumeTurnPage(true);
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(1, loader(a).getPagePos());
        controller.pause().stop().destroy();
        // Destroying saves the position, which must lie strictly inside the book: past the start
        // but before its full length.
        assertTrue(ReadProgressStore.getReadPos() > 0);
        assertTrue(ReadProgressStore.getReadPos() < ReadProgressStore.getBookLength());
    }

    @Test
    public void aUtf8TxtOpeningWithALatinLetterIsNotReadAsGbk() throws Exception {
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "夜航.txt");
        // The file starts with a Latin letter but is UTF-8, and the Chinese body must come out
        // intact.
        Files.write(txt.toPath(), "A面 夜航\n灯火可亲。\n".getBytes("UTF-8"));
        BookData b = book(-8);
        b.setIs_finish("-1");
        b.setLocal_path(txt.getPath());
        ReadActivity a = open(b);
        waitFor(() -> loader(a).getLoadState() == 2);
        assertTrue(page(a).contains("灯火可亲"));
    }

    @Test
    public void theStoredFullScreenSettingHidesTheStatusBarAtOpen() throws Exception {
        // Stored before opening, so the flag must be applied during creation.
        BookPurchaseStore.getInstance().setFullScreen(true);
        ReadActivity a = openLocalBook();
        assertTrue((a.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void edgeTapsTurnPagesInEachModeAndTheNextChapterLoads() {
        ReadActivity a = openAtFirstChapter();
        View pageView = a.findViewById(R.id.read_page);
        // Sizes come from the layout done by setup().
        int w = pageView.getWidth(), h = pageView.getHeight();
        // All four page modes are checked: the bottom-right corner goes forward and the
        // bottom-left corner goes back. At the default font the first chapter fits one page, so
        // each tap crosses a chapter boundary, to index 1 and back to 0.
        for (int mode = 0; mode < 4; mode++) {
            loader(a).setPageMode(mode);
            tap(pageView, w - 5, h - 5);
            assertEquals(1, loader(a).getChapterIndex());
            waitFor(() -> page(a).startsWith("第二章 入门"));
            tap(pageView, 5, h - 5);
            assertEquals(0, loader(a).getChapterIndex());
        }
        // A swipe to the left turns to the next page as well.
        loader(a).setPageMode(2);
        long t = SystemClock.uptimeMillis();
        // Finger moves from near the right edge to 20 px at mid height, one event every 20 ms.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, w - 20}, {MotionEvent.ACTION_MOVE, w / 2}, {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_UP, 20}}) {
            pageView.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, e[0], e[1], h / 2f, 0));
        }
        idle();
        // The loop left the reader on chapter 0, so landing on index 1 means the swipe turned a
        // page.
        assertEquals(1, loader(a).getChapterIndex());
        // The centre tap shows the menus, and again hides them.
        tap(pageView, w / 2f, h / 2f);
        assertEquals(View.VISIBLE, a.findViewById(R.id.top_menu).getVisibility());
        tap(pageView, w / 2f, h / 2f);
        assertEquals(View.GONE, a.findViewById(R.id.ll_bottom_menu).getVisibility());
    }

    @Test
    public void seekBarNextButtonAndCatalogueDrawerJump() {
        ReadActivity a = openAtFirstChapter();
        // Button that goes to the next chapter.
        a.findViewById(R.id.tv_next_chapter).performClick();
        waitFor(() -> page(a).startsWith("第二章"));
        SeekBar bar = a.findViewById(R.id.sb_chapter_progress);
        // Progress 3 selects the fourth chapter. setProgress does not fire the stop-tracking
        // callback, so the listener is called directly.
        bar.setProgress(3);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        waitFor(() -> page(a).startsWith("第四章 云上"));
        a.findViewById(R.id.tv_category).performClick();
        // Catalogue row 2 is the third chapter.
        tapRow(a.findViewById(R.id.category_recyclerview), 2);
        waitFor(() -> page(a).startsWith("第三章 问道"));
    }

    @Test
    public void bookmarkAddedFromTheTopMenuListsJumpsAndIsDeleted() {
        ReadActivity a = openAtFirstChapter();
        a.findViewById(R.id.tv_next_chapter).performClick();
        waitFor(() -> page(a).startsWith("第二章"));
        ((ViewGroup) a.findViewById(R.id.ll_top_menu)).getChildAt(0).performClick();
        a.findViewById(R.id.tv_pre_chapter).performClick();
        waitFor(() -> page(a).startsWith("第一章"));
        a.findViewById(R.id.tv_category).performClick();
        RecyclerView marks = a.findViewById(R.id.bookmark_recyclerview);
        // Exactly one bookmark, and tapping it returns to chapter two.
        assertEquals(1, marks.getAdapter().getItemCount());
        tapRow(marks, 0);
        waitFor(() -> page(a).startsWith("第二章"));
        // A long press shows the delete popup; deleting must update both the list's empty view and
        // the stored bookmarks.
        marks.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_delete).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty_bookmark).getVisibility());
        assertEquals(0, new com.valvovio.pelvalia.reading.db.BookMarkDao(a).getBookMarksByBookId("103").size());
    }

    @Test
    public void positionIsSavedOnPauseAndRestoredOnTheNextOpen() {
        ReadActivity a = openAtFirstChapter();
        a.findViewById(R.id.tv_next_chapter).performClick();
        waitFor(() -> page(a).startsWith("第二章"));
        // Destroying saves the chapter; the fresh book passed on reopening carries no index, so
        // chapter two must come from the saved position.
        controller.pause().stop().destroy();
        ReadActivity again = open(book(103));
        waitFor(() -> page(again).startsWith("第二章 入门"));
    }

    @Test
    public void settingsDialogAndMoreSettingsReachTheReaderAndTheServer() {
        ReadActivity a = openAtFirstChapter();
        a.findViewById(R.id.tv_setting).performClick();
        android.app.Dialog d = (android.app.Dialog) get(a, "menuDialog");
        // Font plus raises the size by exactly 1.
        int size = BookPurchaseStore.getInstance().getFontSize();
        d.findViewById(R.id.tv_font_plus).performClick();
        assertEquals(size + 1, BookPurchaseStore.getInstance().getFontSize());
        int light = ((SeekBar) d.findViewById(R.id.sb_brightness)).getProgress();
        // Brightness minus lowers the level by 1, and the window applies it as level/255; for
        // example, 128 becomes 127/255, about 0.498.
        d.findViewById(R.id.iv_brightness_minus).performClick();
        assertEquals(light - 1, BookPurchaseStore.getInstance().getBrightness());
        assertEquals((light - 1) / 255f, a.getWindow().getAttributes().screenBrightness, 0.001);
        // The rb_none option stores page mode 3.
        d.findViewById(R.id.rb_none).performClick();
        assertEquals(3, BookPurchaseStore.getInstance().getPageMode());
        d.findViewById(R.id.tv_more).performClick();
        // More settings is started for a result; its intent is built into a real activity.
        Intent more = shadowOf(a).getNextStartedActivityForResult().intent;
        MoreSettingActivity m = Robolectric.buildActivity(MoreSettingActivity.class, more).setup().get();
        m.findViewById(R.id.more_setting_rl_volume).performClick();
        m.findViewById(R.id.more_setting_rl_auto_buy).performClick();
        // Clicking the volume row turned volume paging on. The first chapter is a single page, so
        // one key press moves to chapter index 1.
        assertTrue(BookPurchaseStore.getInstance().isVolumeTurnPage());
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(1, loader(a).getChapterIndex());
        // The server keeps the auto-subscribe flag: a fresh install reads it back at open.
        BookPurchaseStore.getInstance().setAutoBuy(false, "103");
        controller.pause().stop().destroy();
        open(book(103));
        waitFor(() -> BookPurchaseStore.getInstance().isAutoBuy("103"));
    }

    @Test
    public void topMenuAddsTheBookToTheServerShelfAndOpensItsDetails() throws Exception {
        ReadActivity a = openAtFirstChapter();
        // The top menu's second child opens a popup list of actions.
        View share = ((ViewGroup) a.findViewById(R.id.ll_top_menu)).getChildAt(1);
        share.performClick();
        // Row 2 adds the book to the shelf; the server's shelf is polled until it lists the book's
        // name.
        tapRow((RecyclerView) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView(), 2);
        waitFor(() -> {
            try {
                return server("newclientV4/get_bookshelf?devos=1").contains("青云问道");
            } catch (Exception e) {
                return false;
            }
        });
        share.performClick();
        // Row 0 opens the details screen, passing the book id as a string.
        tapRow((RecyclerView) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView(), 0);
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals("xgscheme://com.xg.push/book_detail", details.getDataString());
        assertEquals("103", details.getStringExtra("bookid"));
    }

    @Test
    public void backGoesHomeWhenOpenedFromTheSplashAndOtherwiseCloses() {
        ReadActivity a = openAtFirstChapter();
        // With the splash flag set, the first back press starts the home action; the second
        // finishes the reader.
        PrefUtils.putBoolean(a, "open_from_splash", true);
        a.onBackPressed();
        assertEquals("android.intent.action.fylook_home", shadowOf(a).getNextStartedActivity().getAction());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, so a large font gives several pages
    public void nonVipAdPageStaysEmptyReadingGoesOnAndItsTapOpensVip() {
        // At font size 80 the first chapter needs several pages.
        BookPurchaseStore.getInstance().setFontSize(80);
        ReadActivity a = open(book(103));
        waitFor(() -> page(a).startsWith("第一章"));
        View pageView = a.findViewById(R.id.read_page);
        BookPurchaseStore.getInstance().setVolumeTurnPage(true);
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
        while (!page(a).isEmpty()) a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down);
        assertEquals(3, loader(a).getPagePos());
        // A tap at the centre of the drawn ad area must start the member screen for a result.
        android.graphics.RectF ad = com.valvovio.pelvalia.reading.utils.ReadAdPainter.getAdRect();
        tap(pageView, ad.centerX(), ad.centerY());
        assertEquals("android.intent.action.fylook_book_dredgemember", shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        // Reading continues past the empty page: the next press shows text again.
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down);
        assertTrue(page(a).length() > 0);
    }

    @Test
    public void batteryFooterAutoBrightnessAndTheHourOfReadingTask() {
        // System brightness 200 with auto brightness on, and an hour of reading already stored for
        // this user.
        android.provider.Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "screen_brightness", 200);
        BookPurchaseStore.getInstance().setAutoBrightness(true);
        readSum(60 * 60 * 1000L);
        ReadActivity a = openAtFirstChapter();
        // The window follows the system value: 200/255, about 0.784.
        assertEquals(200 / 255f, a.getWindow().getAttributes().screenBrightness, 0.001);
        // The broadcast's level must reach the loader's battery field.
        a.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
        idle();
        assertEquals(42, get(loader(a), "battery"));
        // The hour-of-reading reward shows its toast and resets the stored sum to 0.
        waitFor(() -> "恭喜你已完成\"我是书虫\"任务".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(0, a.getSharedPreferences("pelvalia", 0).getLong("key_read_sum_time", -1));
        // Time read after the reward counts from the reward, not from the start of the clock.
        controller.pause().stop().destroy();
        // After the reward the saved sum restarts from 0, so it stays under an hour.
        assertTrue(a.getSharedPreferences("pelvalia", 0).getLong("key_read_sum_time", -1) < 60 * 60 * 1000L);
    }

    /**
     * Stores the sum together with the current user id. commit() writes synchronously, so the
     * values are in place before the reader opens.
     */
    void readSum(long ms) {
        RuntimeEnvironment.getApplication().getSharedPreferences("pelvalia", 0).edit()
                .putString("key_user_id", UserManager.getUserId()).putLong("key_read_sum_time", ms).commit();
    }

    @Test
    public void pagesHoldTheWholeChapterAndALargerFontGivesMorePages() throws Exception {
        ReadActivity a = openLocalBook();
        waitFor(() -> page(a).startsWith("第一章 上山"));
        // The loader's pages for the first chapter are joined back into one text.
        List<TxtPage> pages = (List<TxtPage>) get(loader(a), "firstPages");
        StringBuilder all = new StringBuilder();
        for (TxtPage p : pages) all.append(String.join("", p.lines));
        // Splitting on the phrase gives one more piece than there are occurrences, so 40
        // paragraphs give 41 pieces. The text ends at paragraph 39, with nothing of the second
        // chapter.
        assertEquals(40, all.toString().split("寒尽不知年").length - 1);
        assertTrue(all.toString().endsWith("第39段\n"));
        // Doubling the size repaginates; the list is read again and compared with the one taken
        // before.
        loader(a).setTextSize(BookPurchaseStore.getInstance().getFontSize() * 2);
        assertTrue(((List<TxtPage>) get(loader(a), "firstPages")).size() > pages.size());
    }

    @Test
    public void moreSettingsFlagsReachTheOpenReaderOnReturn() {
        ReadActivity a = openAtFirstChapter();
        a.findViewById(R.id.tv_setting).performClick();
        ((android.app.Dialog) get(a, "menuDialog")).findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(a).getNextStartedActivityForResult().intent;
        MoreSettingActivity m = Robolectric.buildActivity(MoreSettingActivity.class, more).setup().get();
        m.findViewById(R.id.more_setting_rl_typeface).performClick();
        m.findViewById(R.id.more_setting_rl_screen).performClick();
        // The flags take effect only when the result is delivered: the page text and the
        // orientation change without reopening the reader.
        shadowOf(a).receiveResult(more, Activity.RESULT_OK, null);
        assertTrue(page(a).contains("兒子"));
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
    }

    @Test
    public void autoSubscribeBuysPaidChaptersOrSendsAShortBalanceToRecharge() throws Exception {
        // Sets the server's buy flag to 0 for both books before either is opened.
        server("newclient/is_autobuy?book_id=104&buy_flag=0&devos=1");
        server("newclient/is_autobuy?book_id=107&buy_flag=0&devos=1");
        // 30 coins on the account before opening.
        user.money = 30;
        BookData b = book(104);
        // Index 2 opens the third chapter.
        b.setCindex(2);
        ReadActivity a = open(b);
        // The preloaded next chapter is bought as well: 2 x 15 coins.
        waitFor(() -> page(a).startsWith("第三章 烽火") && !page(a).contains("……") && user.money == 0);
        controller.pause().stop().destroy();
        b = book(107);
        b.setCindex(2);
        // Book 107 opens with no coins left, so the reader must start the recharge screen and the
        // balance stays at 0.
        ReadActivity shortOfCoins = open(b);
        waitFor(() -> {
            Intent i = shadowOf(shortOfCoins).getNextStartedActivity();
            return i != null && "android.intent.action.fylook_recharge".equals(i.getAction());
        });
        assertEquals(0, user.money);
    }
}
