/*
 * Exercises the book-comment screens against the test server with a freshly signed-in account.
 * Each test reaches the comment list through openComments, which opens a book's details, taps the
 * more-comments row, builds the started activity and waits until the total heading is filled. The
 * tests post a review and see the count rise in both the list and the details screen. They also
 * check that an empty review is refused with a toast, praise a review and reply to it on its
 * detail screen, and reply to another reply.
 */
package com.valvovio.pelvalia.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.activity.BookCommentActivity;
import com.valvovio.pelvalia.activity.BookCommentDetailActivity;
import com.valvovio.pelvalia.activity.BookDetailsActivity;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.my.AccountTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class BookCommentTest extends DetailsTest {

    @Before
    public void setUp() throws Exception {
        startServer();
        signIn(0);
    }

    private static BookCommentActivity openComments(String bookId) {
        BookDetailsActivity details = openDetails(bookId);
        details.findViewById(R.id.ly_commentmore).performClick();
        // The tap only records an intent, so building the activity from the intent that
        // waitForStarted returns is what actually opens the list.
        BookCommentActivity comments = Robolectric.buildActivity(BookCommentActivity.class, waitForStarted(details)).setup().get();
        TextView all = comments.findViewById(R.id.tv_all_title);
        // An empty heading means the list answer has not landed yet, and returning earlier would
        // let callers read a blank count.
        waitFor(() -> all.getText().length() > 0);
        return comments;
    }

    @Test
    public void aWrittenCommentShowsInTheListAndTheCount() {
        BookCommentActivity comments = openComments("105");
        TextView all = comments.findViewById(R.id.tv_all_title);
        assertEquals("全部书评(0)", all.getText().toString());
        ((RatingBar) comments.findViewById(R.id.rb_score)).setRating(4);
        ((EditText) comments.findViewById(R.id.et_comment)).setText("拓荒的设定很新鲜");
        comments.findViewById(R.id.tv_send).performClick();
        waitFor(() -> "全部书评(1)".equals(all.getText().toString()));
        assertTrue(shows(comments, "拓荒的设定很新鲜"));
        assertEquals("(1)", ((TextView) openDetails("105").findViewById(R.id.comment_count)).getText().toString());
    }

    @Test
    public void anEmptyCommentIsRefusedByTheServer() {
        BookCommentActivity comments = openComments("106");
        comments.findViewById(R.id.tv_send).performClick();
        // The send goes through with nothing typed, so the refusal comes back from the server as a
        // toast. The heading still reading zero shows that no row was added locally either.
        waitFor(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("全部书评(0)", ((TextView) comments.findViewById(R.id.tv_all_title)).getText().toString());
    }

    @Test
    public void praiseAndReplyOnACommentDetail() {
        BookCommentActivity comments = openComments("101");
        waitFor(() -> shows(comments, "开篇很有味道，断剑的设定好评。"));
        View row = find(comments.getWindow().getDecorView(), "开篇很有味道，断剑的设定好评。");
        // find returns the text view itself, and its parent is the list item that holds the praise
        // count and takes the click that opens the detail screen.
        View item = (View) row.getParent();
        TextView praise = item.findViewById(R.id.tv_support);
        String before = praise.getText().toString();
        praise.performClick();
        // Waiting for any change first avoids parsing the count before the praise answer arrives;
        // the assertion then checks that the step was exactly one, so 7 before must read 8 after.
        waitFor(() -> !before.equals(praise.getText().toString()));
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(praise.getText().toString()));
        assertTrue(praise.isSelected());

        item.performClick();
        Intent open = waitForStarted(comments);
        BookCommentDetailActivity detail = Robolectric.buildActivity(BookCommentDetailActivity.class, open).setup().get();
        waitFor(() -> shows(detail, "还没有回复"));
        ((EditText) detail.findViewById(R.id.et_comment)).setText("同感，断剑那里写得好");
        detail.findViewById(R.id.tv_send).performClick();
        waitFor(() -> shows(detail, "全部回复(1)"));
        assertTrue(shows(detail, "同感，断剑那里写得好"));
        assertFalse(shows(detail, "还没有回复"));
    }

    @Test
    public void aReplyToAReplyNamesTheReplysWriter() throws Exception {
        Store.User author = Store.seedAccount(0, false), other = Store.seedAccount(0, false);
        int top = AccountTest.comment(author, 0, "断剑的伏笔埋得深");
        AccountTest.comment(other, top, "同意，第三章也有");
        // The detail screen takes the review id under the bookid extra, in the form the comment
        // helper returns it.
        BookCommentDetailActivity detail = Robolectric.buildActivity(BookCommentDetailActivity.class,
                new Intent().putExtra("bookid", String.valueOf(top))).setup().get();
        waitFor(() -> shows(detail, "同意，第三章也有"));
        // The matched text view is not clickable itself, so the loop below walks up to the first
        // ancestor that takes the click, which picks this reply as the target of the next send.
        View reply = find(detail.getWindow().getDecorView(), "同意，第三章也有");
        while (!reply.isClickable()) reply = (View) reply.getParent();
        reply.performClick();
        ((EditText) detail.findViewById(R.id.et_comment)).setText("第三章哪里");
        detail.findViewById(R.id.tv_send).performClick();
        waitFor(() -> shows(detail, "全部回复(2)"));
        // a reply's title is its writer's nick followed by the nick it answers
        assertTrue(shows(detail, "书友" + UserManager.getUserId() + "书友" + other.userId));
    }
}
