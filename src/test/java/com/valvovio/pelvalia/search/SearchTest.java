/*
 * Tests the search screen against the local test server, with a freshly seeded and signed-in
 * account for each test. The list rv_search holds a suggestion adapter while text is typed and a
 * book-result adapter after a submit. Tests tell which phase they are in from the adapter's class
 * together with text found anywhere under the list. Every wait polls with waitFor, because hot
 * words, guesses, suggestions and results all arrive from server calls.
 */
package com.valvovio.pelvalia.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvovio.pelvalia.AppTest;
import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.activity.SearchHomeActivity;
import com.valvovio.pelvalia.adapter.SearchAdapter;
import com.valvovio.pelvalia.adapter.SearchBookAdapter;
import com.valvovio.pelvalia.lib.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTest {
    private SearchHomeActivity search;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        startServer();
        signIn();
        // The activity is built only after signIn, so its first requests already carry the new
        // account.
        search = Robolectric.buildActivity(SearchHomeActivity.class).setup().get();
        list = search.findViewById(R.id.rv_search);
    }

    /** A fresh server account for the app's user. */
    public static void signIn() {
        Store.User user = Store.seedAccount(0, false);
        UserManager.setUserId(user.userId);
        UserManager.setUserSignKey(user.signKey);
    }

    /** The first TextView under root whose text contains text, or null. */
    public static TextView findText(View root, String text) {
        // A depth-first search that checks a view before its children and children in index order;
        // "first" means first in that order, and matching uses contains, not equals.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private TextView waitForText(String text) {
        TextView[] found = new TextView[1];
        // A one-element array lets the lambda store the match, because a lambda can only capture
        // effectively final locals.
        waitFor(() -> (found[0] = findText(list, text)) != null);
        return found[0];
    }

    private void submit(String keyword) {
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        search.findViewById(R.id.tv_search_submit).performClick();
    }

    @Test
    public void openShowsHotWordsAndGuessesAndAHotWordSearchesIt() {
        ViewGroup hotWords = search.findViewById(R.id.gl_hotwords);
        // Hot words and the list content load separately, so both are awaited before the click.
        waitFor(() -> findText(hotWords, "星河剑主") != null);
        waitForText("状态： ");
        findText(hotWords, "星河剑主").performClick();
        // Clicking a hot word fills the box with it and searches, which ends with the result
        // adapter and a count of one.
        waitFor(() -> list.getAdapter() instanceof SearchBookAdapter && findText(list, "共找到1本") != null);
        assertEquals("星河剑主", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
    }

    @Test
    public void typingSuggestsAndSubmittingFindsByAuthorAndOpensDetails() {
        ((EditText) search.findViewById(R.id.et_search)).setText("星");
        // The single character 星 must bring exactly two suggestions.
        waitFor(() -> list.getAdapter() instanceof SearchAdapter && list.getAdapter().getItemCount() == 2);
        assertNotNull(findText(list, "星际拓荒者"));

        submit("林深");
        waitFor(() -> list.getAdapter() instanceof SearchBookAdapter && findText(list, "共找到2本") != null);
        TextView name = waitForText("长安烽火");
        ((View) name.getParent().getParent().getParent()).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals("xgscheme://com.xg.push/book_detail", detail.getDataString());
        // Either of the two matching books may be the one tapped, so both ids are accepted.
        assertTrue("104".equals(detail.getStringExtra("bookid")) || "105".equals(detail.getStringExtra("bookid")));
    }

    @Test
    public void anEmptyKeywordIsRefusedAndNoMatchShowsTheEmptyState() {
        // A keyword made only of spaces is treated as empty and refused before any search runs.
        submit("  ");
        assertEquals(search.getString(R.string.search_keyword_empty), ShadowToast.getTextOfLatestToast());
        submit("没有这本书");
        waitFor(() -> search.findViewById(R.id.tv_search_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void hotWordsFollowWhatWasSearched() {
        for (int i = 0; i < 3; i++) {
            submit("旧书店的猫");
            waitForText("共找到1本");
            // Clearing the adapter lets the next pass wait for a fresh count line instead of
            // matching the previous one.
            list.setAdapter(null);
        }
        // A new activity loads the hot words again, and the title searched three times must now
        // come first.
        SearchHomeActivity again = Robolectric.buildActivity(SearchHomeActivity.class).setup().get();
        ViewGroup hotWords = again.findViewById(R.id.gl_hotwords);
        waitFor(() -> hotWords.getChildCount() > 0);
        assertEquals("旧书店的猫", ((TextView) hotWords.getChildAt(0)).getText().toString());
    }

    @Test
    public void highlightWrapsTheFirstMatchOnly() {
        // Only the first 星 is wrapped, the second stays plain, and a keyword that does not occur
        // leaves the title unchanged.
        assertEquals("<font color='#61b0ff'>星</font>河星", SearchAdapter.highlightKeyword(0, "星河星", "星"));
        assertEquals("都市灵医", SearchAdapter.highlightKeyword(0, "都市灵医", "剑"));
    }
}
