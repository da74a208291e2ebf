/*
 * Robolectric tests of buying and downloading chapters from the reader against the test server,
 * with coin balances read from the server's account objects. Each test seeds a user with some
 * coins, opens ReadActivity on a book and chapter, waits for the chapter dialog or the download
 * dialog, presses its buttons and then checks the page text, chapter files on disk and the
 * account's money. Private state of the reader, page loader, download manager and dialogs is read
 * by reflection through get, so the tests depend on those field names.
 */
package com.valvovio.pelvalia.customdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.AppTest;
import com.valvovio.pelvalia.chapterdownload.listener.DownloadListener;
import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.customdialog.api.ChapterBuyApi;
import com.valvovio.pelvalia.customdialog.view.WholeBookDialog;
import com.valvovio.pelvalia.customdialog.view.WholeDownloadBookDialog;
import com.valvovio.pelvalia.lib.entity.BookInfo;
import com.valvovio.pelvalia.reading.ReadingSession;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.reading.data.BookData;
import com.valvovio.pelvalia.reading.data.TxtPage;
import com.valvovio.pelvalia.reading.utils.BookFileUtils;
import com.valvovio.pelvalia.reading.view.ReadActivity;
import com.valvovio.pelvalia.reading.view.page.PageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ChapterBuyTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        startServer();
        // Chapter files are the device's, not the user's: each test starts without them.
        deleteAll(new File(BookFileUtils.getBookDirectory()));
    }

    /**
     * Children go first because File.delete fails on a non-empty directory; listFiles returns null
     * for a plain file or a missing path, which ends the recursion.
     */
    static void deleteAll(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteAll(c);
        f.delete();
    }

    /**
     * Returns the server-side account, whose money field the tests read after buying.
     */
    static Store.User newUser(int coins) {
        Store.User u = Store.seedAccount(coins, false);
        UserManager.setUserId(u.userId);
        UserManager.setUserSignKey(u.signKey);
        return u;
    }

    /**
     * c must be the class that declares the field, not a subclass; a null o reads a static field;
     * any failure becomes an AssertionError so the test fails.
     */
    static Object get(Object o, Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The reader on chapter index cindex of a book, as the shelf opens it. */
    static ReadActivity open(int bookId, int cindex) {
        // The book id, a name and the starting chapter index go in the "bookdata" extra.
        BookData b = new BookData();
        b.setBook_id(bookId);
        b.setBook_name("书" + bookId);
        b.setCindex(cindex);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra("bookdata", b);
        return Robolectric.buildActivity(ReadActivity.class, i).setup().get();
    }

    /** The text of the page on screen, once loaded. */
    static String page(ReadActivity a) {
        Object loader = get(a, ReadActivity.class, "pageController");
        // The loader's fields are declared on the superclass of its runtime class.
        Class<?> c = loader.getClass().getSuperclass();
        // Any other loadState gives "", so a caller's contains check keeps waiting.
        if ((int) get(loader, c, "loadState") != 2) return "";
        // The page at pagePos of firstPages, its lines joined with no separator.
        TxtPage p = ((List<TxtPage>) get(loader, c, "firstPages")).get((int) get(loader, c, "pagePos"));
        return String.join("", p.lines);
    }

    static Dialog dialog() {
        // Waits until the latest dialog is a ChapterDialog and is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChapterDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The reader's download button, once the book type (1 chapter, 2 whole book) is known. */
    static Dialog download(ReadActivity a, int type) {
        // downloadStatus is static, hence the null receiver; the click waits until it equals the
        // expected type.
        waitFor(() -> (int) get(null, ChapterDownloadManager.class, "downloadStatus") == type);
        a.findViewById(R.id.tv_download).performClick();
        return dialog();
    }

    static boolean hasChapter(int book, int chapter) {
        // The book and chapter ids are passed as strings.
        return BookFileUtils.hasChapter(String.valueOf(book), String.valueOf(chapter));
    }

    @Test
    public void paidChapterInReaderIsBoughtWithSeededCoinsAndReads() {
        Store.User u = newUser(100);
        // Chapter index 2 of book 104 is paid, so the buy dialog opens.
        ReadActivity a = open(104, 2);
        Dialog d = dialog();
        waitFor(() -> text(d, R.id.tv_pay).contains("15"));
        assertTrue(text(d, R.id.tv_balance).contains("100"));
        d.findViewById(R.id.bt_chapter_buy).performClick();
        waitFor(() -> page(a).contains("烽燧上燃起狼烟"));
        // 100 seeded coins minus the 15 price leaves 85.
        assertEquals(85, u.money);
    }

    @Test
    public void withoutCoinsThePaidChapterIsRefusedWithTheRechargeEntry() {
        Store.User u = newUser(0);
        ReadActivity a = open(104, 2);
        Dialog d = dialog();
        // With 0 coins the buy button turns into the recharge entry.
        waitFor(() -> text(d, R.id.bt_chapter_buy).equals("余额不足，请充值"));
        d.findViewById(R.id.bt_chapter_buy).performClick();
        assertEquals("android.intent.action.fylook_recharge_way", waitForStarted(a).getAction());
        assertEquals(0, u.money);
        // The server recorded no bought chapter.
        assertTrue(((java.util.Set) get(u, Store.User.class, "chapters")).isEmpty());
        assertFalse(page(a).contains("烽燧"));
    }

    @Test
    public void autoSubscribeBuysTheNextPaidChapterAsItLoads() {
        Store.User u = newUser(100);
        ReadActivity a = open(104, 2);
        Dialog d = dialog();
        d.findViewById(R.id.ly_subscription_auto).performClick();
        // Waits until the server account's autobuy entry for book 104 reads "0" before buying.
        waitFor(() -> "0".equals(((java.util.Map) get(u, Store.User.class, "autobuy")).get(104)));
        waitFor(() -> text(d, R.id.tv_pay).contains("15"));
        d.findViewById(R.id.bt_chapter_buy).performClick();
        waitFor(() -> page(a).contains("烽燧"));
        a.findViewById(R.id.tv_next_chapter).performClick();
        // Turning to the next paid chapter buys it without a dialog: coins deducted, text on disk.
        waitFor(() -> u.money == 70 && hasChapter(104, 10404));
        // 85 after the first buy minus 15 for the next chapter gives the 70 waited for above, with
        // no dialog left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tenPaidChaptersAreBoughtAtTheServerPriceAndReadWithoutTheServer() {
        Store.User u = newUser(200);
        ReadActivity a = open(106, 0);
        waitFor(() -> page(a).contains("凌晨两点"));
        Dialog d = download(a, 1);
        // The price options are the second child of ly_main.
        LinearLayout list = (LinearLayout) ((LinearLayout) d.findViewById(R.id.ly_main)).getChildAt(1);
        waitFor(() -> list.getChildCount() == 2);
        // The first option is one chapter at the full price of 10.
        assertEquals("1章  10创币  无折扣", ((TextView) list.getChildAt(0)).getText().toString());
        list.getChildAt(1).performClick();
        waitFor(() -> list.getChildAt(1).isSelected());
        // Ten chapters at 10 coins with 9折 give 10 × 10 × 0.9 = 90.
        assertEquals("10章  90创币  9折", ((TextView) list.getChildAt(1)).getText().toString());
        d.findViewById(R.id.bt_chapter_buy).performClick();
        waitFor(() -> hasChapter(106, 10612));
        // 200 seeded minus 90 leaves 110.
        assertEquals(110, u.money);
        // The server now refuses this user: the last chapter reads from the downloaded file.
        UserManager.setUserSignKey("none");
        ((PageLoader) get(a, ReadActivity.class, "pageController")).jumpToChapter(11);
        // The text must come from the chapter file saved by the download.
        waitFor(() -> page(a).contains("奖杯举起"));
    }

    @Test
    public void wholeBookIsBoughtFromTheDownloadDialogAndDownloaded() {
        Store.User u = newUser(150);
        ReadActivity a = open(111, 0);
        waitFor(() -> page(a).contains("邮差"));
        Dialog d = download(a, 2);
        // The whole book's price is shown in 元 before it is chosen.
        assertEquals("1.0元", text(d, R.id.tv_whole_price));
        d.findViewById(R.id.ry_whole).performClick();
        // The same price in coins, 100, once the whole-book option is chosen.
        waitFor(() -> text(d, R.id.tv_pay).contains("100"));
        assertEquals("确认下载", text(d, R.id.bt_buy));
        d.findViewById(R.id.bt_buy).performClick();
        waitFor(() -> hasChapter(111, 11102));
        // 150 seeded minus 100 leaves 50.
        assertEquals(50, u.money);
    }

    @Test
    public void wholeBookNeedsTheBalanceOnceAndIsNotChargedAgain() throws Exception {
        Store.User u = newUser(50);
        ReadActivity a = open(112, 0);
        waitFor(() -> page(a).contains("旧书店的老板"));
        Dialog d = download(a, 2);
        d.findViewById(R.id.ry_whole).performClick();
        // 50 coins are too few for book 112.
        waitFor(() -> text(d, R.id.bt_buy).equals("余额不足，请充值"));
        d.findViewById(R.id.bt_buy).performClick();
        assertEquals("android.intent.action.fylook_recharge_way", waitForStarted(a).getAction());
        ChapterBuyApi api = ApiFactory.create(ChapterBuyApi.class);
        // The server refuses the purchase as well.
        assertFalse(api.buyAllBook(u.userId, UserManager.getSignature(), 112).execute().body().isFlag());
        // A whole-book dialog built directly on the session's chapter info must also send the user
        // to recharge.
        Dialog whole = new ChapterDialog(a, ReadingSession.getChapterInfo(), new WholeBookDialog(), null, R.style.dialog_tran);
        whole.show();
        assertEquals("价格: 0.8元", text(whole, R.id.tv_money));
        whole.findViewById(R.id.bt_buy).performClick();
        assertEquals("android.intent.action.fylook_recharge_way", waitForStarted(a).getAction());
        // Re-seeds the same user with 100 coins, after which the direct purchase succeeds.
        Store.seedAccount(u.userId, 100, false);
        assertTrue(api.buyAllBook(u.userId, UserManager.getSignature(), 112).execute().body().isFlag());
        Dialog again = download(a, 2);
        again.findViewById(R.id.ry_whole).performClick();
        Object dialog = get(again, ChapterDialog.class, "bookDialog");
        // The download dialog must learn from the server that the book is already bought.
        waitFor(() -> (boolean) get(dialog, WholeDownloadBookDialog.class, "purchased"));
        // Nothing more to pay for an already bought book.
        assertEquals("需支付: 0创币", text(again, R.id.tv_pay));
        again.findViewById(R.id.bt_buy).performClick();
        waitFor(() -> hasChapter(112, 11202));
        // 100 minus the 80 of the whole-book purchase leaves 20; the download charged nothing
        // more.
        assertEquals(20, u.money);
    }

    @Test
    public void downloadManagerTakesFreeChaptersForFlagOneAndNoUnboughtText() {
        // A user with no coins, so nothing can be bought during the downloads.
        newUser(0);
        BookInfo info = new BookInfo();
        info.setBook_id(101);
        // One-element array so the anonymous listener can write the result; every callback but
        // onStart ends the wait.
        String[] done = new String[1];
        DownloadListener l = new DownloadListener() {
            public void onStart(String s) {}
            public void onError(String s) { done[0] = s; }
            public void onFailure(String s) { done[0] = s; }
            public void onSuccess(String s) { done[0] = s; }
        };
        com.valvovio.pelvalia.chapterdownload.manager.ChapterDownloadManager m = com.valvovio.pelvalia.chapterdownload.manager.ChapterDownloadManager.getInstance();
        // init is called before downloadBook.
        m.init(RuntimeEnvironment.getApplication());
        m.downloadBook(info, 1, l);
        waitFor(() -> done[0] != null);
        assertEquals("下载完成", done[0]);
        // With flag 1 a free chapter is saved, and the next chapter's file is not created.
        assertTrue(hasChapter(101, 10103));
        assertFalse(new File(BookFileUtils.getChapterPath("101", "10104")).exists());
        done[0] = null;
        // Flag 3 with no coins still leaves that chapter undownloaded.
        m.downloadBook(info, 3, l);
        waitFor(() -> done[0] != null);
        assertFalse(hasChapter(101, 10104));
    }
}
