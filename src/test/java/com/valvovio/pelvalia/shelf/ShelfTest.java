/*
 * Robolectric tests that drive the home screen's shelf tab through its views. Each test seeds the
 * server's shelf by book id with addOnServer, opens HomeActivity, and polls with waitFor until the
 * rows it needs appear. It then clicks or long-clicks views and reads the results back from
 * several places: the server shelf through serverShelf, preferences through PrefUtils, the intents
 * Robolectric records in place of starting activities, and the local history database. Seeded id
 * 101 is the book shown as 星河剑主 and id 109 the one shown as 深宫谋.
 */
package com.valvovio.pelvalia.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.activity.BookDefaultActivity;
import com.valvovio.pelvalia.activity.HomeActivity;
import com.valvovio.pelvalia.activity.LoginActivity;
import com.valvovio.pelvalia.activity.SearchHomeActivity;
import com.valvovio.pelvalia.basic.webview.WebViewActivity;
import com.valvovio.pelvalia.custompopupwindow.CloseIconView;
import com.valvovio.pelvalia.database.CreateBookRecordAndMark;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.utils.PrefUtils;
import com.valvovio.pelvalia.reading.data.BookData;
import com.valvovio.pelvalia.reading.db.TextHistoryDao;
import com.valvovio.pelvalia.reading.view.ReadActivity;
import com.valvovio.pelvalia.utils.BookShelfConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShelfTest extends ShelfBase {

    /** The delete bar of the home screen (the shelf rows hold views of the same id). */
    static View deleteBar(HomeActivity home) {
        // The first tv_delete found is taken, and its parent serves as the bar: tests click it to
        // delete and read its visibility to tell whether edit mode is showing.
        return (View) home.findViewById(R.id.tv_delete).getParent();
    }

    /**
     * Books already on the server show on the first load; a book added later shows only after a
     * pull to refresh, and a tap hands the row's BookData to the reader.
     */
    @Test
    public void shelfTabShowsTheServerShelfRefreshesAndOpensTheReader() throws Exception {
        addOnServer("101");
        HomeActivity home = openHome();
        waitFor(() -> row(home, "星河剑主") != null);
        // This is checked before 109 is added, so seeing it later proves that the refresh, not the
        // first load, brought it in.
        assertNull(row(home, "深宫谋"));
        assertTrue(BookShelfConfig.getbookDataList().contains("星河剑主"));
        addOnServer("109");
        pullToRefresh(home);
        waitFor(() -> row(home, "深宫谋") != null);
        row(home, "星河剑主").performClick();
        // Robolectric records the intent instead of starting the reader; getNextStartedActivity
        // takes the oldest recorded one off the queue.
        Intent read = shadowOf(home).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(101, ((BookData) read.getSerializableExtra("bookdata")).getBook_id());
    }

    @Test
    public void longPressThenDeleteRemovesTheBookOnTheServerAndBackLeavesEditMode() throws Exception {
        addOnServer("101");
        addOnServer("102");
        HomeActivity home = openHome();
        waitFor(() -> row(home, "星河剑主") != null);
        // A long press enters edit mode with the pressed book already ticked, so the count reads
        // one without a second tap.
        row(home, "星河剑主").performLongClick();
        idle();
        // The expected text pairs an ASCII open bracket with a full-width close bracket, and the
        // assert needs that exact string.
        assertEquals("删除 (1）", ((TextView) home.findViewById(R.id.tv_delete)).getText().toString());
        deleteBar(home).performClick();
        // The server delete finishes asynchronously, so the test polls for it rather than
        // asserting right after the click.
        waitFor(() -> !serverShelf().contains(101));
        assertTrue(serverShelf().contains(102));
        assertNull(row(home, "星河剑主"));
        // Back while editing only leaves edit mode: the bar hides and the activity stays open.
        home.onBackPressed();
        assertEquals(View.GONE, deleteBar(home).getVisibility());
        assertFalse(home.isFinishing());
    }

    @Test
    public void selectAllTicksEveryBookAndDeleteRemovesThemAll() throws Exception {
        for (String id : new String[]{"101", "102", "103"}) addOnServer(id);
        HomeActivity home = openHome();
        waitFor(() -> row(home, "星河剑主") != null && row(home, "青云问道") != null);
        row(home, "都市灵医").performLongClick();
        // tv_title_certain ticks every book, taking the count from the one long-pressed book to
        // all three.
        home.findViewById(R.id.tv_title_certain).performClick();
        assertEquals("删除 (3）", ((TextView) home.findViewById(R.id.tv_delete)).getText().toString());
        deleteBar(home).performClick();
        waitFor(() -> serverShelf().isEmpty());
    }

    @Test
    public void anOfflineDeleteIsQueuedAndSentWithTheNextLoad() throws Exception {
        addOnServer("101");
        addOnServer("102");
        HomeActivity home = openHome();
        waitFor(() -> row(home, "星河剑主") != null);
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app see itself as offline, so the delete is stored as
        // the book id under bookshelf_nonet_delete.
        shadowOf(cm).setActiveNetworkInfo(null);
        row(home, "星河剑主").performLongClick();
        deleteBar(home).performClick();
        assertEquals("101", PrefUtils.getString(home, "bookshelf_nonet_delete"));
        // The loopback server got that delete anyway: put the book back as if it had not.
        waitFor(() -> !serverShelf().contains(101));
        // With 101 back on the server, only a resend of the queued id can remove it again, and the
        // last wait checks for that.
        addOnServer("101");
        // The NetworkInfo saved above is restored so the next load sees the device online.
        shadowOf(cm).setActiveNetworkInfo(online);
        pullToRefresh(home);
        // Both conditions must hold together: the queue is cleared and 101 is gone. Then 102
        // staying shows that only the queued id was deleted.
        waitFor(() -> PrefUtils.getString(home, "bookshelf_nonet_delete") == null && !serverShelf().contains(101));
        assertTrue(serverShelf().contains(102));
    }

    @Test
    public void anEmptyShelfShowsRecommendationsAndItsAddCellOpensTheStore() {
        HomeActivity home = openHome();
        RecyclerView list = home.findViewById(R.id.recyclerview);
        // More than one child means the recommendations and the trailing add cell are both laid
        // out; nothing was seeded, so the shelf starts empty.
        waitFor(() -> row(home, "") != null && list.getChildCount() > 1);
        assertEquals(View.GONE, home.findViewById(R.id.iv_bookshelf_menu).getVisibility());
        // Recommendation rows carry a BookData tag whose type_id is set.
        assertTrue(((BookData) list.getChildAt(0).getTag()).getType_id() != null);
        View add = list.getChildAt(list.getChildCount() - 1);
        // The last child is the add cell, and its BookData has no book name.
        assertNull(((BookData) add.getTag()).getBook_name());
        add.performClick();
        idle();
        assertTrue(((RadioButton) home.findViewById(R.id.rbBookstore)).isChecked());
    }

    @Test
    public void theMenuSwitchesToTheListAndItsAddEntryOffersTheLocalImport() throws Exception {
        addOnServer("101");
        HomeActivity home = openHome();
        waitFor(() -> row(home, "星河剑主") != null);
        home.findViewById(R.id.iv_bookshelf_menu).performClick();
        // The popup captured here is clicked again after the menu is reopened, so the test relies
        // on the button showing the same PopupWindow each time.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.ly_list_bookshelf).performClick();
        assertEquals("key_bookshelf_display_listview", PrefUtils.getString(home, "key_bookshelf_display"));
        // Only list-mode rows hold an author_name view, so finding one shows that the shelf redrew
        // as a list.
        assertTrue(row(home, "星河剑主").findViewById(R.id.author_name) != null);
        home.findViewById(R.id.iv_bookshelf_menu).performClick();
        menu.getContentView().findViewById(R.id.ly_add_book).performClick();
        // The add entry opens a second popup, fetched as the latest one, and its tv_add_sdbook
        // starts the local import.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_add_sdbook).performClick();
        Intent local = shadowOf(home).getNextStartedActivity();
        // The intent is resolved through the package manager instead of being read from its
        // component, so the check holds whether it names the class or only an action.
        assertEquals(BookDefaultActivity.class.getName(), home.getPackageManager().resolveActivity(local, 0).activityInfo.name);
    }

    @Test
    public void searchOpensTheSearchAndSignInAsksAGuestToLogInAndGivesAUserTheServersPage() throws Exception {
        HomeActivity home = openHome();
        home.findViewById(R.id.iv_title_search).performClick();
        assertEquals(SearchHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.iv_signin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // After setUserFlag("1"), the same sign-in button opens the web page instead of the login
        // screen.
        UserManager.setUserFlag("1");
        home.findViewById(R.id.iv_signin).performClick();
        Intent sign = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), sign.getComponent().getClassName());
        String url = sign.getStringExtra("linkurl");
        // The link is the base URL from the pelvalia.web.url system property, then qiandao.html,
        // with the user id as the first query parameter and more parameters after the &.
        assertTrue(url.startsWith(System.getProperty("pelvalia.web.url") + "qiandao.html?user_id=" + UserManager.getUserId() + "&"));
        // The page is really fetched, so this test needs a server answering at that base URL and
        // greeting the user by id.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("书友" + UserManager.getUserId() + " 签到成功"));
        }
    }

    @Test
    public void aNonVipUserGetsNoAdAndTheCloseIconOffersMembership() throws Exception {
        addOnServer("101");
        // Stored before the home screen opens, so the value is already present when the banner is
        // set up.
        PrefUtils.putInt(RuntimeEnvironment.getApplication(), "adcoop", 3);
        HomeActivity home = openHome();
        waitFor(() -> row(home, "星河剑主") != null);
        ViewGroup banner = home.findViewById(R.id.banner_container);
        assertEquals(2, banner.getChildCount());
        View close = banner.getChildAt(1);
        assertTrue(close instanceof CloseIconView);
        // The close icon starts an intent by action rather than by class, so the action string is
        // what is compared.
        close.performClick();
        assertEquals("android.intent.action.fylook_book_dredgemember", shadowOf(home).getNextStartedActivity().getAction());
    }

    /**
     * A history record for 101 at chapter index 3 of 6 is written before the home loads. After the
     * server shelf merges in, the row shows 3 / 6 = 50.0% read, which proves the progress came
     * from the history store.
     */
    @Test
    public void theServerShelfMergeKeepsTheReadingProgressOfTheHistoryStore() throws Exception {
        addOnServer("101");
        BookData read = new BookData();
        read.setBook_id(101);
        read.setBook_name("星河剑主");
        read.setAll_chapter(6);
        read.setCindex(3);
        new TextHistoryDao(RuntimeEnvironment.getApplication()).addTextHistoryInfo(read);
        HomeActivity home = openHome();
        // Waiting for the BookShelfConfig list as well means the merged shelf is in place before
        // the progress text is read.
        waitFor(() -> BookShelfConfig.getbookDataList() != null && row(home, "星河剑主") != null);
        assertEquals("已读50.0%", ((TextView) row(home, "星河剑主").findViewById(R.id.tv_readprogress)).getText().toString());
    }

    /**
     * Under a German locale, 37.5 formatted by locale would read 37,5, but the expected text keeps
     * the dot: 3 of 8 chapters is 0.375, shown as 37.5%. No server book is seeded, so the row
     * comes from the history store alone.
     */
    @Test
    @Config(qualifiers = "de")
    public void theReadingProgressShowsUnderACommaDecimalLocale() {
        BookData read = new BookData();
        read.setBook_id(101);
        read.setBook_name("星河剑主");
        read.setAll_chapter(8);
        read.setCindex(3);
        new TextHistoryDao(RuntimeEnvironment.getApplication()).addTextHistoryInfo(read);
        HomeActivity home = openHome();
        waitFor(() -> row(home, "星河剑主") != null);
        assertEquals("已读37.5%", ((TextView) row(home, "星河剑主").findViewById(R.id.tv_readprogress)).getText().toString());
    }

    @Test
    public void aShelfKeptByTheVersion5DatabaseSurvivesTheUpgrade() {
        // The test builds fybook.db by hand, the file TextHistoryDao reads, before the DAO ever
        // opens it.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("fybook.db");
        // The databases folder may not exist yet in a fresh app directory, and SQLite cannot
        // create the file without it.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        new CreateBookRecordAndMark().onCreate(db);
        db.execSQL("INSERT INTO TextBookHistory (book_id, book_name, rd_time) VALUES (101, '星河剑主', 1)");
        // user_version 5 marks the file as the old schema, so opening it through the DAO takes the
        // upgrade path.
        db.setVersion(5);
        // The file is closed before the DAO opens it through its own connection.
        db.close();
        List<BookData> shelf = new TextHistoryDao(RuntimeEnvironment.getApplication()).getTextHistoryByTime("");
        assertEquals("星河剑主", shelf.get(0).getBook_name());
    }
}
