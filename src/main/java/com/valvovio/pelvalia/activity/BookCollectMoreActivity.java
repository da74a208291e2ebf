/*
 * Hosts BookCollectMoreFragment under a fixed title and passes the "bookcollecttype" extra to the
 * fragment's factory.
 */
package com.valvovio.pelvalia.activity;

import android.content.Context;
import android.content.Intent;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.comment.activity.BaseActivity;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.fragment.BookCollectMoreFragment;

/**
 * All book lists of one type, in BookCollectMoreFragment.
 */
public class BookCollectMoreActivity extends BaseActivity {

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, BookCollectMoreActivity.class);
        intent.putExtra("bookcollecttype", type);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_bookcollect_more);
        ((HeadBar) findViewById(R.id.headbar)).setTitle(getString(R.string.bookcollect_more_title));
        // Each call replaces whatever fragment the container holds with a new one built from the
        // intent's type.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_bookcollect_more,
                BookCollectMoreFragment.newInstance(getIntent().getStringExtra("bookcollecttype"))).commit();
    }
}
