/*
 * Shows a book's chapter list in a BookDirectoryFragment built from the intent's chapterInfo,
 * bookid and isfinish extras, and opens the reader at the tapped chapter.
 */
package com.valvovio.pelvalia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.fragment.BookDirectoryFragment;
import com.valvovio.pelvalia.reading.data.BookData;
import com.valvovio.pelvalia.reading.loader.ReadLauncher;

/** A book's chapter directory (BookDirectoryFragment); a tapped chapter opens the reader there. */
public class BookDirectoryActivity extends AppCompatActivity implements BookDirectoryFragment.ChapterClickListener {
    private String bookId, bookName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookdirectory);
        bookId = getIntent().getStringExtra("bookid");
        bookName = getIntent().getStringExtra("bookname");
        HeadBar headBar = findViewById(R.id.headbar);
        headBar.setTitle(bookName);
        // Only on first creation. After recreation the fragment manager restores the existing
        // fragment instead of this adding a second one.
        if (savedInstanceState == null) {
            BookDirectoryFragment fragment = BookDirectoryFragment.newInstance(getIntent().getStringExtra("chapterInfo"), bookId,
                    getIntent().getBooleanExtra("isfinish", false));
            fragment.setOnChapterClickListener(this);
            getSupportFragmentManager().beginTransaction().add(R.id.ly_directory, fragment).commit();
        }
    }

    @Override
    public void onChapterClick(ChapterInfo info) {
        BookData bookData = new BookData();
        // bookid must be a decimal integer string, or parseInt throws NumberFormatException when a
        // chapter is tapped.
        bookData.setBook_id(Integer.parseInt(bookId));
        bookData.setBook_name(bookName);
        // The tapped chapter is set as the last-read chapter, and ReadLauncher receives the book
        // with that chapter set.
        bookData.setLast_read_chapter_id(info.getChapter_id());
        bookData.setLast_read_chapter_name(info.getChapter_name());
        new ReadLauncher().openBook(this, bookData);
    }
}
