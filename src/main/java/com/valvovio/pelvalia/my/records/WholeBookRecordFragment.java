/*
 * Shows a paged list of the user's whole-book purchase records in a pull-to-refresh recycler view
 * and opens a book's detail page when a row is tapped. loadData sends form fields built from the
 * current user and the inherited page counter to a single endpoint. The adapter passes tapped rows
 * back through onViewEvent.
 */
package com.valvovio.pelvalia.my.records;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.base.BaseListFragment;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.my.R;
import com.valvovio.pelvalia.my.RecordFragment;
import com.valvovio.pelvalia.my.adapter.WholeBookRecordAdapter;
import com.valvovio.pelvalia.my.api.IMyApi;
import com.valvovio.pelvalia.my.entity.OrderRecodInfo;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WholeBookRecordFragment extends BaseListFragment<IMyApi, BaseListEntity<OrderRecodInfo>, BaseRecyclerAdapter> implements OnViewEventListener
        , RecordFragment {

    /**
     * Nothing in this class assigns type after this line, so it stays 1. All three switch cases
     * call the same endpoint anyway.
     */
    private int type = 1;

    @Override
    public void onViewEvent(View view, Object data) {
        openBookDetail(view, (OrderRecodInfo) data);
    }

    @Override
    public void refresh() {

        refreshLayout.setRefreshing(true);
        // Reset before loadData so the rebuilt request asks for page 1.
        page = 1;
        // reload from the first page
        loadData(-4, false);
    }

    @Override
    public int getEmptyViewResource() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refresh_recyclerview;
    }

    @Override
    public void loadData(int what, boolean isRefresh) {
        switch (type) {
            case 1:
                request(what, api.wholeBookRecords(buildParams()), isRefresh);
                break;
            case 2:
                request(what, api.wholeBookRecords(buildParams()), isRefresh);
                break;
            case 3:
                request(what, api.wholeBookRecords(buildParams()), isRefresh);
                break;
        }

    }

    /**
     * Values are sent as multipart form parts. The local named type shadows the field and always
     * sends "2". page is read at this point, so any change to page must happen before this runs.
     */
    private HashMap<String, RequestBody> buildParams() {
        RequestBody id = RequestBody.create(MultipartBody.FORM, UserManager.getUserId());
        RequestBody sign = RequestBody.create(MultipartBody.FORM, UserManager.getSignature());
        RequestBody devos = RequestBody.create(MultipartBody.FORM, "1");
        RequestBody version = RequestBody.create(MultipartBody.FORM, "4.0");
        RequestBody page_now = RequestBody.create(MultipartBody.FORM, String.valueOf(page));
        RequestBody type = RequestBody.create(MultipartBody.FORM, "2");
        HashMap<String, RequestBody> maps = new HashMap<>();
        maps.put("user_id", id);
        maps.put("user_sign", sign);
        maps.put("devos", devos);
        maps.put("type", type);
        maps.put("page_now", page_now);
        maps.put("version", version);
        return maps;
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        WholeBookRecordAdapter adapter = new WholeBookRecordAdapter(dataList);
        adapter.setOnViewEventListener(this);
        return adapter;
    }


    public void openBookDetail(View view, OrderRecodInfo data) {
        // Opens the page by URI with ACTION_VIEW, so the system routes it to whichever activity
        // declares that scheme. If none does, startActivity throws ActivityNotFoundException. The
        // book id goes along as the "bookid" extra.
        Intent intent1 = new Intent(Intent.ACTION_VIEW);
        intent1.setData(Uri.parse("xgscheme://com.xg.push/book_detail"));
        intent1.putExtra("bookid", data.getBook_id());
        startActivity(intent1);
    }

}
