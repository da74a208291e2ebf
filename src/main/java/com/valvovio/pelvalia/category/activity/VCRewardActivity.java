/*
 * Pages through the fans who rewarded one voice book. start puts the book id in the intent,
 * loadData sends it with the base class's current page, and the adapter draws dataList.
 */
package com.valvovio.pelvalia.category.activity;

import android.content.Context;
import android.content.Intent;

import com.valvovio.pelvalia.category.BookApi;
import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.adapter.VCRewardAdapter;
import com.valvovio.pelvalia.category.entity.VCRewardInfo;
import com.valvovio.pelvalia.comment.activity.BaseRecyclerViewActivity;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.lib.UserManager;

/** Fans reward rank of a voice book, paged. */
public class VCRewardActivity extends BaseRecyclerViewActivity<BookApi, BaseListEntity<VCRewardInfo>> {

    /**
     * Open the screen through this method, since loadData reads the id only from the bookid extra.
     */
    public static void start(Context context, String bookId) {
        context.startActivity(new Intent(context, VCRewardActivity.class).putExtra("bookid", bookId));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.recycler_refresh2);
        ((HeadBar) findViewById(R.id.headbar)).setTitle("粉丝打赏榜");
    }

    @Override
    public void loadData(int flag, boolean showLoading) {
        // The BookApi type parameter types service, so no cast is needed. page is sent as a
        // decimal string, for example 2 as "2".
        request(flag, service.getBookFans(UserManager.getUserId(), UserManager.getSignature(),
                getIntent().getStringExtra("bookid"), String.valueOf(page), "1"), showLoading);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new VCRewardAdapter(this, dataList);
    }
}
