/*
 * Paged list of order records for one book, titled with orderrecord_text. loadData requests with
 * type "1", the intent's book id and the base's current page, and passes the requesting flag
 * through. Each reply is handed to handleListResult, which leaves the list work to the base, and
 * OrderDetailAdapter draws the base's dataList.
 */
package com.valvovio.pelvalia.activity;

import android.content.Context;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.adapter.OrderDetailAdapter;
import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.comment.activity.BaseRecyclerViewActivity;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.lib.UserManager;

public class VcOrderDetailActivity extends BaseRecyclerViewActivity{

    HeadBar headBar;
    OrderDetailAdapter orderAdapter;
    /**
     * Field initializer giving the activity itself, which createAdapter reads.
     */
    Context context = this;
    private String bookId;
    @Override
    public void onApiSuccess(int action, Object result) {
        handleListResult(action,(BaseListEntity) result);
    }

    @Override
    public void loadData(int action, boolean requesting) {
        request(action, ((ApiService) apiService).getSubscribe(UserManager.getUserId(),UserManager.getSignature(),"1",bookId,String.valueOf(page),"1"), requesting);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        orderAdapter = new OrderDetailAdapter(context, dataList);
        return orderAdapter;
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.recycler_refresh2);
        bookId = getIntent().getStringExtra("bookid");
        initHeadBar();
    }

    @Override
    public void handleListResult(int action, BaseListEntity list) {
        // The base fills dataList in place (-1/-4 replace, -3 appends); the adapter holds that list.
        super.handleListResult(action, list);
    }

    protected void initHeadBar() {
        headBar = findViewById(R.id.headbar);
        headBar.setTitle(getString(R.string.orderrecord_text));
    }

}
