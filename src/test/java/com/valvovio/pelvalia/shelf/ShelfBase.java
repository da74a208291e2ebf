/*
 * A base for shelf tests. Before each test it sets the user flag, starts the local server and
 * signs in a freshly seeded account, and the static helpers then add to or read the server shelf
 * with synchronous calls and find rows on screen. row lays the list out at a fixed size on every
 * call, so its children exist without a real window. Rows are matched by exact text, with has
 * searching each row's views depth-first.
 */
package com.valvovio.pelvalia.shelf;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovio.pelvalia.AppTest;
import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.activity.HomeActivity;
import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.reading.data.BookData;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import server.Store;

/** Shared by the shelf tests: a signed-in account, server shelf seeding and reading, rows on screen. */
public abstract class ShelfBase extends AppTest {

    @Before
    public void setUp() throws Exception {
        UserManager.setUserFlag("0");
        startServer();
        // Each test gets a new server account, so shelf contents never carry over from another
        // test.
        Store.User user = Store.seedAccount(0, false);
        UserManager.setUserId(user.userId);
        UserManager.setUserSignKey(user.signKey);
    }

    static void addOnServer(String bookId) throws IOException {
        // A synchronous call whose answer is not checked, so a refused add only shows up when
        // serverShelf is read.
        ApiFactory.create(ApiService.class).addBookshelf(UserManager.getUserId(), UserManager.getSignature(), bookId, "0", "1").execute();
    }

    static List<Integer> serverShelf() {
        HashMap<String, String> query = new HashMap<>();
        query.put("user_id", UserManager.getUserId());
        query.put("user_sign", UserManager.getSignature());
        List<Integer> ids = new ArrayList<>();
        try {
            // IOException is rethrown as AssertionError so callers need not declare it; an error
            // answer has a null body, so it throws here.
            for (BookData b : ApiFactory.create(ApiService.class).getBookshelf(query).execute().body().getContent().getData()) ids.add(b.getBook_id());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return ids;
    }

    static HomeActivity openHome() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The row of the laid-out list that shows this text, or null. */
    static View row(Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Measuring and laying out at exactly 1080 by 4000 creates the children here; rows that
        // would fall below 4000 pixels are not laid out and so are never found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching goes through has, which needs equal text, unlike SearchTest.findText's
            // contains, so "cover" does not match "cover.jpg".
            if (has(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    static boolean has(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    static void pullToRefresh(Activity home) throws Exception {
        // Reads SwipeRefreshLayout's private mListener and calls onRefresh on it, doing what a
        // pull gesture triggers without simulating the gesture.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(home.findViewById(R.id.loSwipeRefresh))).onRefresh();
    }
}
