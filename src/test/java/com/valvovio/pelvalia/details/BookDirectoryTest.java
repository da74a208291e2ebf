/*
 * Covers the chapter directory and the end-of-book page against the test server. The first test
 * opens the directory from book 101's details, flips the chapter order and checks the first
 * chapter row, then taps a chapter and expects the reader to start at that chapter. The end-page
 * tests check the title, the author note and the rotation of recommendations on
 * TheLastChapterActivity, and check that changing the batch before anything has loaded keeps the
 * screen open.
 */
package com.valvovio.pelvalia.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.activity.BookDetailsActivity;
import com.valvovio.pelvalia.activity.BookDirectoryActivity;
import com.valvovio.pelvalia.activity.TheLastChapterActivity;
import com.valvovio.pelvalia.reading.data.BookData;
import com.valvovio.pelvalia.reading.view.ReadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BookDirectoryTest extends DetailsTest {

    @Before
    public void setUp() throws Exception {
        startServer();
        signIn(0);
    }

    @Test
    public void directoryListsChaptersInBothOrdersAndOpensTheReaderAtATappedOne() {
        BookDetailsActivity details = openDetails("101");
        details.findViewById(R.id.bookdirectory).performClick();
        Intent open = waitForStarted(details);
        BookDirectoryActivity directory = Robolectric.buildActivity(BookDirectoryActivity.class, open).setup().get();
        waitFor(() -> shows(directory, "第六章 星河初现"));
        assertTrue(shows(directory, "第一章 断剑"));
        directory.findViewById(R.id.tv_chapterorder).performClick();
        waitFor(() -> firstChapterIs(directory, "第六章 星河初现"));

        ((android.view.View) find(directory.getWindow().getDecorView(), "第三章 出山").getParent()).performClick();
        // The row tapped above is the parent of the third chapter's name, so the chapter id handed
        // to the reader must be that chapter's, 10103.
        Intent read = waitForStarted(directory);
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(10103, ((BookData) read.getSerializableExtra("bookdata")).getLast_read_chapter_id());
    }

    /** True when the first chapter row shows this name. */
    private static boolean firstChapterIs(BookDirectoryActivity directory, String name) {
        // This call is made only for its side effect, since measuring and laying out the tree
        // creates the list's child views; the result of searching for empty text is ignored.
        shows(directory, "");
        android.support.v7.widget.RecyclerView list = directory.findViewById(R.id.recyclerview);
        // Only a row holding tv_chaptertype counts as a chapter row, and the first such row
        // decides; when its name does not match, the method returns false without searching
        // further.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Above the chapters sits the last-read header.
            if (list.getChildAt(i).findViewById(R.id.tv_chaptertype) != null) return find(list.getChildAt(i), name) != null;
        }
        return false;
    }

    @Test
    public void endOfBookPageShowsTheAuthorNoteAndRotatesItsRecommendations() {
        Intent intent = new Intent().putExtra("bookid", "101");
        TheLastChapterActivity end = Robolectric.buildActivity(TheLastChapterActivity.class, intent).setup().get();
        TextView title = end.findViewById(R.id.tv_title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("读完《星河剑主》的人还在看", title.getText().toString());
        assertEquals("谢谢你读到这里，下一本书见。", ((TextView) end.findViewById(R.id.tv_leaveword)).getText().toString());
        android.support.v7.widget.RecyclerView grid = end.findViewById(R.id.recyclerview);
        // The grid must hold three recommendations, and the name in its first laid-out cell must
        // differ after ry_foot swaps in another batch.
        assertEquals(3, grid.getAdapter().getItemCount());
        // This lays out the grid so that its first child exists before it is read; the same call
        // follows the swap.
        shows(end, "");
        String first = ((TextView) grid.getChildAt(0).findViewById(R.id.tv_bookname)).getText().toString();
        end.findViewById(R.id.ry_foot).performClick();
        shows(end, "");
        assertFalse(first.equals(((TextView) grid.getChildAt(0).findViewById(R.id.tv_bookname)).getText().toString()));

        end.findViewById(R.id.tv_rewardauthor).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void changeBatchBeforeTheEndPageLoadsKeepsTheScreen() {
        TheLastChapterActivity end = Robolectric.buildActivity(TheLastChapterActivity.class, new Intent().putExtra("bookid", "999")).setup().get();
        end.findViewById(R.id.ry_foot).performClick();
        assertFalse(end.isFinishing());
    }
}
