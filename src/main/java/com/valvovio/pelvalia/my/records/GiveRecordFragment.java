/*
 * Shows a paged list of the user's payment records for written works (type 1) or audio works (type
 * 2) in a pull-to-refresh recycler view. loadData chooses the endpoint from the type field and
 * passes form fields built from the current user and the inherited page. The adapter hands tapped
 * rows back through onViewEvent, which opens a detail screen for the row's book. setType must run
 * before loading for the choice to take effect.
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
import com.valvovio.pelvalia.my.adapter.GiveRecordAdapter;
import com.valvovio.pelvalia.my.api.IMyApi;
import com.valvovio.pelvalia.my.entity.GiveRecordInfo;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class GiveRecordFragment extends BaseListFragment<IMyApi, BaseListEntity<GiveRecordInfo>, BaseRecyclerAdapter> implements OnViewEventListener
        , RecordFragment {

    /**
     * Read by loadData when a request is made and by openGiveDetail when a row is tapped. Values
     * other than 1 and 2 make loadData send nothing.
     */
    private int type = 1;

    @Override
    public void onViewEvent(View view, Object data) {
        openGiveDetail(view, (GiveRecordInfo) data);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void refresh() {
        refreshLayout.setRefreshing(true);
        // Reset before loadData so that buildParams puts page 1 into the request.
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
                request(what, api.payRecordsOfWritting(buildParams()), isRefresh);
                break;
            case 2:
                request(what, api.payRecordsOfSound(buildParams()), isRefresh);
                break;
        }

    }

    /**
     * The local variable type shadows the field, so the form part "type" is always "2" here,
     * whichever endpoint loadData chose.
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
        GiveRecordAdapter adapter = new GiveRecordAdapter(dataList);
        adapter.setOnViewEventListener(this);
        return adapter;
    }


    /**
     * Type 1 goes to the give-detail action, and every other type, including 2, goes to the vc
     * variant. Both pass the row's book id as "bookid". getActivity() must be non-null, so this
     * only works while the fragment is attached.
     */
    public void openGiveDetail(View view, GiveRecordInfo data) {
        if (type == 1) {
            Intent intent = new Intent("android.intent.action.fylook_give_detail");
            intent.putExtra("bookid", data.getBook_id());
            getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent("android.intent.action.fylook_vc_give_detail");
            intent.putExtra("bookid", data.getBook_id());
            getActivity().startActivity(intent);
        }


    }

}
