/*
 * Shows the same-name comic list, under a fixed title, for the book whose id arrives in the bookid
 * extra, by hosting SameNameComicFragment.
 */
package com.valvovio.pelvalia.category.comic.activity;

import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.comic.samename.SameNameComicFragment;
import com.valvovio.pelvalia.comment.activity.BaseActivity;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;

/** Comic detail (action fylook_comic_detail, String extra "bookid"): the comics of the same name as that book. */
public class ComicDetailActivity extends BaseActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_comicdetail);
        ((HeadBar) findViewById(R.id.headbar)).setTitle("同名漫画");
    }

    @Override
    protected void initData() {
        // Runs after initContentView in BaseActivity's order, so the ly_comic_content container
        // already exists; a missing extra is passed on as null, and every onCreate replaces
        // whatever fragment the container holds.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ly_comic_content, SameNameComicFragment.newInstance(getIntent().getStringExtra("bookid"))).commit();
    }
}
