/*
 * Checks the book details screen against the test server with a signed-in account that is not VIP
 * and has no coins. Tests open the screen through the deep link via openDetails and check what the
 * server's book fills in. They also cover the comic sign leading to the comics screen, the chapter
 * the read button starts at, and a shelf add that the server stores. Finally, they check that taps
 * made before any details arrive leave the screen open, and that sharing closes its dialog with a
 * cancel toast.
 */
package com.valvovio.pelvalia.details;

import static com.valvovio.pelvalia.category.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.activity.BookDetailsActivity;
import com.valvovio.pelvalia.reading.data.BookData;
import com.valvovio.pelvalia.reading.view.ReadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookDetailsTest extends DetailsTest {

    @Before
    public void setUp() throws Exception {
        startServer();
        signIn(0);
    }

    @Test
    public void theDeepLinkOpensTheBookFromTheServer() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xgscheme://com.xg.push/book_detail?bookid=101"));
        // Resolving the link through the package manager checks that the manifest routes it to
        // this activity, before the screen itself is tested.
        assertEquals(BookDetailsActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        BookDetailsActivity details = openDetails("101");
        assertEquals("星河剑主", ((TextView) details.findViewById(R.id.tv_bookname)).getText().toString());
        assertTrue(shows(details, "开篇很有味道，断剑的设定好评。"));
        // The count is checked only for its shape, digits in brackets, because other tests in the
        // same run add reviews to book 101.
        assertTrue(((TextView) details.findViewById(R.id.comment_count)).getText().toString().matches("\\(\\d+\\)"));
        // No one has rewarded it yet: the empty tip shows; a month book tells a non-VIP user about the month pass.
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_empty_reward_tips).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_monthviptips).getVisibility());
        assertTrue(details.findViewById(R.id.recyclerview_recommend).isShown());
    }

    @Test
    public void comicSignOpensTheComicsOfTheSameName() {
        BookDetailsActivity details = openDetails("101");
        details.findViewById(R.id.iv_cartoon_sign).performClick();
        android.app.Activity comics = open(shadowOf(details).getNextStartedActivity());
        waitFor(() -> shows(comics, "星河剑主（漫画）"));
    }

    @Test
    public void readWithoutHistoryStartsAtTheFirstChapter() {
        BookDetailsActivity details = openDetails("102");
        details.findViewById(R.id.rb_read).performClick();
        Intent read = waitForStarted(details);
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        BookData data = (BookData) read.getSerializableExtra("bookdata");
        // With no reading history, the chapter handed to the reader is the book's first one, 10201
        // for book 102.
        assertEquals(10201, data.getLast_read_chapter_id());
    }

    @Test
    public void addToShelfIsKeptOnTheServer() {
        BookDetailsActivity details = openDetails("103");
        TextView add = details.findViewById(R.id.rb_addbookshelf);
        add.performClick();
        waitFor(() -> "已在书架".equals(add.getText().toString()));
        assertFalse(add.isEnabled());
        // A new details screen asks the server again, so this label proves the add was stored
        // rather than only changed on the button.
        TextView again = openDetails("103").findViewById(R.id.rb_addbookshelf);
        assertEquals("已在书架", again.getText().toString());
    }

    @Test
    public void scrollingAndChangingTheBatchBeforeTheDetailsArriveKeepTheScreen() {
        // No wait follows the build, so every tap below lands before any details have been shown.
        BookDetailsActivity details = Robolectric.buildActivity(BookDetailsActivity.class, new Intent().putExtra("bookid", "999")).setup().get();
        View root = details.getWindow().getDecorView();
        // Measuring the decor view at 1080 by 300 and laying it out gives the scroll view a real
        // height, so scrollTo(0, 300) can take effect and the scrollY check means something.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 300);
        details.findViewById(R.id.nested_scrollview).scrollTo(0, 300);
        assertEquals(300, details.findViewById(R.id.nested_scrollview).getScrollY());
        details.findViewById(R.id.ry_change).performClick();
        details.findViewById(R.id.rb_offlinedown).performClick();
        details.findViewById(R.id.bookdirectory).performClick();
        // The test passes when none of the taps threw an exception or closed the screen while its
        // data was still missing.
        assertFalse(details.isFinishing());
    }

    @Test
    public void shareGoesThroughShareSdkWhichReportsCancel() {
        BookDetailsActivity details = openDetails("104");
        details.findViewById(R.id.rb_offlinedown).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_share_wechat).performClick();
        waitFor(() -> "已取消分享".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }
}
