package com.valvovio.pelvalia.category.comic.activity;

import com.valvovio.pelvalia.comment.activity.BaseActivity;

/** Comic detail, opened with the String extra "bookid"; nothing in the tree shows a comic yet. */
public class ComicDetailActivity extends BaseActivity {
}
