/*
 * Paged list of records for one book, titled with giverecord_text. Pull-to-refresh resets to page
 * 1 and reloads with action -4, while scrolling to the end advances the page and loads with action
 * -3. Both go through loadData, which requests the records with type "2", the book id from the
 * intent and the current page. Rows come from GiveDetailAdapter over the base's dataList, and a
 * tapped row opens a voice-detail screen through an implicit intent.
 */
package com.valvovio.pelvalia.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.adapter.GiveDetailAdapter;
import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.activity.BaseRecyclerViewActivity;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.widgets.recyclerview.RefreshRecyclerView;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.entity.GiveDetailInfo;
import com.valvovio.pelvalia.lib.UserManager;

public class VcGiveDetailActivity extends BaseRecyclerViewActivity<ApiService,BaseListEntity<GiveDetailInfo>> implements OnViewEventListener {
    Context context;
    HeadBar headBar;
    protected GiveDetailAdapter giveAdapter;
    private String bookId;
    @Override
    public void onViewEvent(View view, Object o) {
        // Every row event is treated as an open request; the row data is cast but only the book id
        // is sent.
        openVoiceDetail(view, (GiveDetailInfo) o);
    }


    @Override
    protected void initEvent() {
        // Binds the base's list and refresh views to this layout's ids before their listeners are
        // set.
        recyclerView = findViewById(R.id.recyclerview);
        swipeRefreshLayout = findViewById(R.id.loSwipeRefresh);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh goes back to page 1, and action -4 lets the result replace the list.
                VcGiveDetailActivity.this.page = 1;
                VcGiveDetailActivity.this.loadData(-4, false);
            }
        });
        recyclerView.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // page is advanced before the request, so it names the page being loaded.
                VcGiveDetailActivity.this.page++;
                VcGiveDetailActivity.this.loadData(-3, false);
            }
        });
    }

    @Override
    public void loadData(int action, boolean requesting) {
        request(action, ((ApiService) apiService).getSubscribeDetailsVc(UserManager.getUserId(),UserManager.getSignature(),"2",bookId,String.valueOf(page),"1"));
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        // context is set in initLayout, and the adapter shares the base's dataList.
        giveAdapter = new GiveDetailAdapter(context, dataList);
        giveAdapter.setOnViewEventListener(this);
        return giveAdapter;
    }


    @Override
    protected void initLayout() {
        context = this;
        setContentView(R.layout.recycler_refresh2);
        bookId = getIntent().getStringExtra("bookid");
        headBar = findViewById(R.id.headbar);
        headBar.setTitle(getString(R.string.giverecord_text));
    }

    public void openVoiceDetail(View view,GiveDetailInfo detailinfo){
        // Implicit intent by action string; only the book id is passed.
        Intent intent = new Intent("android.intent.action.fylook_voice_datail");
        intent.putExtra("bookid",bookId);
        startActivity(intent);
    }

}
