/*
 * Shows a paged list of the user's purchase records, or subscription records after setType(2), in
 * a pull-to-refresh recycler view. loadData picks the endpoint from the type field and sends form
 * fields built from the current user and the inherited page counter. The adapter reports taps back
 * through onViewEvent. setType has to be called before a load, because type is only read when a
 * request is built.
 */
package com.valvovio.pelvalia.my.records;

import android.content.Intent;
import android.view.View;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.base.BaseListFragment;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.my.R;
import com.valvovio.pelvalia.my.RecordFragment;
import com.valvovio.pelvalia.my.adapter.BuyRecordAdapter;
import com.valvovio.pelvalia.my.api.IMyApi;
import com.valvovio.pelvalia.my.entity.OrderRecodInfo;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BuyRecordFragment extends BaseListFragment<IMyApi, BaseListEntity<OrderRecodInfo>, BaseRecyclerAdapter> implements OnViewEventListener
        , RecordFragment {

    /**
     * 1 selects purchase records and 2 selects subscription records. Any other value makes
     * loadData send nothing.
     */
    private int type = 1;

    @Override
    public void onViewEvent(View view, Object data) {
        openOrderDetail(view, (OrderRecodInfo) data);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void refresh() {
        refreshLayout.setRefreshing(true);
        // page must be reset before loadData, because buildParams reads it when the request is
        // built.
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
                request(what, api.myBuys(buildParams()), isRefresh);
                break;
            case 2:
                request(what, api.subscribeRecords(buildParams()), isRefresh);
                break;
        }

    }

    /**
     * Every value is sent as a multipart form part. The local named type shadows the field, so the
     * sent "type" is always "1", whatever setType chose.
     */
    private HashMap<String, RequestBody> buildParams() {
        RequestBody id = RequestBody.create(MultipartBody.FORM, UserManager.getUserId());
        RequestBody sign = RequestBody.create(MultipartBody.FORM, UserManager.getSignature());
        RequestBody devos = RequestBody.create(MultipartBody.FORM, "1");
        RequestBody version = RequestBody.create(MultipartBody.FORM, "4.0");
        RequestBody page_now = RequestBody.create(MultipartBody.FORM, String.valueOf(page));
        RequestBody type = RequestBody.create(MultipartBody.FORM, "1");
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
        BuyRecordAdapter adapter = new BuyRecordAdapter(dataList);
        adapter.setOnViewEventListener(this);
        return adapter;
    }


    /**
     * Only type 1 opens a detail screen, keyed by the book id; with type 2 a tap does nothing. If
     * no activity handles the action, startActivity throws ActivityNotFoundException.
     */
    public void openOrderDetail(View view, OrderRecodInfo data) {
        if (type == 1) {
            Intent intent = new Intent("android.intent.action.fylook_order_detail");
            intent.putExtra("bookid", data.getBook_id());
            startActivity(intent);
        }

    }

}
