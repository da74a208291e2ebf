/*
 * Lists one author's books in a single load. The title and author id come from the starting
 * intent's typename and typeid extras. loadData sends the id with the user's credentials, the base
 * class fills dataList, and onDataLoaded then turns paging off. Tapping a book opens its detail
 * screen through a view intent.
 */
package com.valvovio.pelvalia.category.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valvovio.pelvalia.adapter.CommonBookAdapter;
import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.comment.activity.BaseRecyclerViewActivity;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;

/** Works of an author (action fylook_author_detail; extras typename = title, typeid = author user id). */
public class AuthorDetailActivity extends BaseRecyclerViewActivity implements OnViewEventListener {

    @Override
    protected void initContentView() {
        setContentView(R.layout.recycler_refresh2);
        ((HeadBar) findViewById(R.id.headbar)).setTitle(getIntent().getStringExtra("typename"));
    }

    @Override
    public void loadData(int flag, boolean showLoading) {
        // apiService is cast to ApiService because the base class is used raw. The author id is
        // read from the intent on every load, so a refresh repeats the same query.
        request(flag, ((ApiService) apiService).getAuthorBooks(UserManager.getUserId(), UserManager.getSignature(), "1",
                getIntent().getStringExtra("typeid"), "4.0"), showLoading);
    }

    /** The server sends all works at once, so there is no next page. */
    @Override
    public void onDataLoaded(int tag, BaseListEntity data) {
        super.onDataLoaded(tag, data);
        recyclerView.setLoadMoreEnable(false);
        recyclerView.setFooterResource(-1);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        CommonBookAdapter adapter = new CommonBookAdapter(this, dataList);
        adapter.setOnViewEventListener(this);
        return adapter;
    }

    @Override
    public void onViewEvent(View view, Object data) {
        // The adapter's event data is cast to CommonBookInfo, so only book rows may raise events;
        // the book's id travels as the bookid extra.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("xgscheme://com.xg.push/book_detail"))
                .putExtra("bookid", ((CommonBookInfo) data).getBook_id()));
    }
}
