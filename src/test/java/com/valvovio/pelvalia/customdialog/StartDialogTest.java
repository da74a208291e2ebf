/*
 * Drives the home screen twice against the test server to check which start dialog it opens. The
 * first pass signs in a fresh account with the new-user preference set, waits for a
 * RecommendDialog, taps its first book and checks that the started intent carries the book-detail
 * deep link and a book id. The second pass clears that preference, writes a reading-history entry,
 * builds a second home screen and expects a LastReadDialog naming that book, whose continue button
 * hands the same BookData to the next activity.
 */
package com.valvovio.pelvalia.customdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvovio.pelvalia.AppTest;
import com.valvovio.pelvalia.activity.HomeActivity;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.utils.PrefUtils;
import com.valvovio.pelvalia.reading.data.BookData;
import com.valvovio.pelvalia.reading.db.TextHistoryDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class StartDialogTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    @Test
    public void homeOffersNewUsersDiscountBooksAndOthersTheBookReadLast() {
        Application app = RuntimeEnvironment.getApplication();
        Store.User u = Store.seedAccount(0, false);
        UserManager.setUserId(u.userId);
        UserManager.setUserSignKey(u.signKey);
        // The new-user flag is written before the home screen is built, so it is already in place
        // when the screen picks which dialog to show.
        PrefUtils.putBoolean(app, "newuser_first", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RecommendDialog);
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        // Rows exist only after the recommendation list loads and lays out, so the click waits for
        // at least one child.
        waitFor(() -> rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();
        Intent detail = waitForStarted(home);
        assertEquals("xgscheme://com.xg.push/book_detail", detail.getDataString());
        assertNotNull(detail.getStringExtra("bookid"));

        PrefUtils.putBoolean(app, "newuser_first", false);
        BookData b = new BookData();
        b.setBook_id(103);
        b.setBook_name("青云问道");
        new TextHistoryDao(app).addTextHistoryInfo(b);
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // There is no wait here because the last-read dialog must already be the latest one when
        // setup returns; it comes from the history entry written just above.
        Dialog last = ShadowDialog.getLatestDialog();
        assertTrue(last instanceof LastReadDialog);
        assertEquals("青云问道", ((TextView) last.findViewById(R.id.tv_bookname)).getText().toString());
        last.findViewById(R.id.btn_continue).performClick();
        assertEquals(103, ((BookData) shadowOf(again).getNextStartedActivity().getSerializableExtra("bookdata")).getBook_id());
    }
}
