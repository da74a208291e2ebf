/*
 * Lists the books of one collection. start() puts the collection id and title into the intent, and
 * initLayout reads them back and titles the head bar. loadData then asks the server for that
 * collection's books through the base class's request and paging flow. Rows are bound by
 * BookCollectDetailAdapter with this activity as their event handler, so a row tap arrives in
 * onBookItemClick.
 */
package com.valvovio.pelvalia.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.adapter.BookCollectDetailAdapter;
import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.comment.activity.BaseRecyclerViewActivity;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.entity.BaseBookCollectData;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;

/**
 * The books of one book list (书单), opened with its id and title. A row opens the book details.
 */
public class BookCollectDetailActivity extends BaseRecyclerViewActivity<ApiService, BaseBookCollectData> {
    private String collectId;

    public static void start(Context context, String id, String title) {
        Intent intent = new Intent(context, BookCollectDetailActivity.class);
        intent.putExtra("collectid", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.recycler_refresh2);
        // The id is stored here and sent with every list request that loadData makes.
        collectId = getIntent().getStringExtra("collectid");
        ((HeadBar) findViewById(R.id.headbar)).setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    public void loadData(int tag, boolean showLoading) {
        // Only collectId varies between calls; the "1" and "4.0" arguments are fixed.
        request(tag, service.getRecommendBookList(UserManager.getUserId(), UserManager.getSignature(), "1", collectId, "4.0"), showLoading);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        BookCollectDetailAdapter adapter = new BookCollectDetailAdapter(this, dataList);
        // The row binding's handler is this screen (onBookItemClick).
        adapter.setEvent(this);
        return adapter;
    }

    public void onBookItemClick(View view, CommonBookInfo book) {
        // Opens the book details through an implicit intent on the xgscheme URI rather than by
        // naming an activity class. Whichever activity declares that URI handles it, and the book
        // id travels as the "bookid" extra.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xgscheme://com.xg.push/book_detail"));
        intent.putExtra("bookid", book.getBook_id());
        startActivity(intent);
    }
}
