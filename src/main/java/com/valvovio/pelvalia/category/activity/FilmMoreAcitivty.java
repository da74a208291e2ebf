/*
 * Shows a paged list of films for one of two categories chosen by the launching intent. The
 * "typeid" extra picks the endpoint and the "typename" extra becomes the title. Both are read
 * inside initContentView, right after the layout is set. Rows go to FilmMoreAdapter, whose taps
 * come back through onViewEvent and open the book detail deep link.
 */
package com.valvovio.pelvalia.category.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valvovio.pelvalia.category.BookApi;
import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.adapter.FilmMoreAdapter;
import com.valvovio.pelvalia.comment.activity.BaseRecyclerViewActivity;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;

public class FilmMoreAcitivty extends BaseRecyclerViewActivity implements OnViewEventListener {
    HeadBar headBar;
    private String typeName;
    private String typeId;
    Context context =this;
    FilmMoreAdapter adapter;

    @Override
    public void onApiSuccess(int type, Object object) {
        onDataLoaded(type,(BaseListEntity) object);
    }
    @Override
    public void onViewEvent(View view, Object o) {
        onBookClicked(view, (CommonBookInfo) o);
    }
    @Override
    public void loadData(int flag, boolean showLoading) {
        // Only "83" and "84" send a request, each to its own endpoint with the current page; any
        // other id sends nothing. The typeid extra must be present, since equals is called on it.
        if(typeId.equals("83")){
            request(flag,((BookApi)apiService).getMoreReviews(UserManager.getUserId(), UserManager.getSignature(),String.valueOf(page),"1", "4.0"));
        }else if(typeId.equals("84")){
            request(flag,((BookApi)apiService).getMoreReleases(UserManager.getUserId(), UserManager.getSignature(),String.valueOf(page),"1", "4.0"));
        }
    }

    @Override
    public com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter createAdapter() {
        adapter =new FilmMoreAdapter(context,dataList);
        adapter.setOnViewEventListener(this);
        return adapter;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.recycler_refresh2);
        // Runs after setContentView because initTitle looks up the head bar in the new layout, and
        // it needs typeName read first.
        readIntentParams();
        initTitle();
    }


    @Override
    public void onDataLoaded(int type, BaseListEntity entity) {
        super.onDataLoaded(type, entity);
        // The -4 and -1 cases add nothing beyond what super.onDataLoaded does.
        switch (type) {
            case -4:
            case -1:
                break;
        }
    }


    protected void readIntentParams(){
        typeName=getIntent().getStringExtra("typename");
        typeId=getIntent().getStringExtra("typeid");
    }

    protected void initTitle() {
        headBar=(HeadBar) findViewById(R.id.headbar);
        headBar.setTitle(typeName);
    }

    private void openBookDetail(String bookId){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Same custom-scheme ACTION_VIEW deep link as the book depository screen, with the id in
        // the "bookid" extra.
        intent.setData(Uri.parse("xgscheme://com.xg.push/book_detail"));
        intent.putExtra("bookid",bookId);
        startActivity(intent);
    }


    public void onBookClicked(View view,CommonBookInfo entity) {
        openBookDetail(entity.getBook_id());
    }
}
