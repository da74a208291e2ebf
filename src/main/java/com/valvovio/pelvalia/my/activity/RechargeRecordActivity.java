/*
 * Shows the user's recharge records as a paged list, with start as a static launcher. Unlike a
 * plain string map, every parameter is sent as a multipart form part: each value is wrapped in a
 * RequestBody of type MultipartBody.FORM, and a fixed version "4.0" is added. The same lazy
 * StatusLayoutManager overlay covers the empty and network-error states. Its retry view calls
 * loadData again.
 */
package com.valvovio.pelvalia.my.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.activity.BaseRecyclerViewActivity;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.statuslayout.OnRetryListener;
import com.valvovio.pelvalia.comment.statuslayout.StatusLayoutManager;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.utils.ToastUtils;
import com.valvovio.pelvalia.my.R;
import com.valvovio.pelvalia.my.adapter.RechargeRecordAdapter;
import com.valvovio.pelvalia.my.api.IMyApi;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RechargeRecordActivity extends BaseRecyclerViewActivity{

    /**
     * Created only by onEmptyData or onApiFailure; it stays null after purely successful loads.
     */
    private StatusLayoutManager statusLayout;

    @Override
    public void onApiSuccess(int flag, Object data) {
        // The response must be a BaseListEntity or this cast throws.
        onListLoaded(flag,(BaseListEntity) data);
    }

    /**
     * No extras are passed; the screen reads its inputs only from UserManager and the inherited
     * pageNow.
     */
    public static void start(Context context){
        Intent intent  = new Intent(context,RechargeRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_recharge_record);
    }

    @Override
    public void loadData(int flag, boolean loadConfig) {
        request(flag, ((IMyApi)apiService).rechargeRecords(buildParams()),loadConfig);
    }

    /**
     * Each value becomes its own form part keyed by field name. pageNow is read when the map is
     * built, so each page request carries the page current at that moment.
     */
    private HashMap<String,RequestBody> buildParams(){
        RequestBody userId = RequestBody.create(MultipartBody.FORM, UserManager.getUserId());
        RequestBody signature = RequestBody.create(MultipartBody.FORM, UserManager.getSignature());
        RequestBody devos = RequestBody.create(MultipartBody.FORM,"1");
        // The version part is always "4.0", whatever build is running.
        RequestBody version = RequestBody.create(MultipartBody.FORM,"4.0");
        RequestBody pageNum = RequestBody.create(MultipartBody.FORM,String.valueOf(pageNow));

        HashMap<String,RequestBody> maps = new HashMap<>();
        maps.put("user_id",userId);
        maps.put("user_sign",signature);
        maps.put("devos",devos);
        maps.put("page_now",pageNum);
        maps.put("version",version);
        return maps;
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new RechargeRecordAdapter(dataList);
    }

    @Override
    public void onEmptyData() {
        initStatusLayout();
        statusLayout.showNoData();
    }

    @Override
    public void onListLoaded(int flag, BaseListEntity data) {
        // Here the base class handles the list first, and the overlay is hidden afterwards.
        super.onListLoaded(flag,data);
        // The toast can only appear once the overlay exists, meaning after an earlier empty or
        // failed load. data.getData() must not be null here.
        if (statusLayout!=null){
            statusLayout.hide();
            if (data.getData().size()==0){
                ToastUtils.show("没有充值记录");
            }
        }
    }

    @Override
    public void onApiFailure(int flag, int code, String info) {
        // The overlay must exist before showNetWorkError, since a failure can be the first
        // callback.
        initStatusLayout();
        statusLayout.showNetWorkError();
        super.onApiFailure(flag,code,info);
    }
    /**
     * Builds the overlay once and inserts its root at child index 1 of loContent. Retry reloads
     * with flag -1 and loadConfig true.
     */
    private void initStatusLayout() {
        if (statusLayout == null) {
            statusLayout = StatusLayoutManager.builder(this)
                    .setNoDataLayout(R.layout.vw_empty)
                    .setNetWorkErrorLayout(R.layout.vw_error)
                    .setNetWorkErrorRetryViewId(R.id.Neterror)
                    .setOnRetryListener(new OnRetryListener() {
                        @Override
                        public void onRetry() {
                            loadData(-1,true);
                        }
                    })
                    .build();
            LinearLayout loContent = findViewById(R.id.loContent);
            loContent.addView(statusLayout.getRootLayout(), 1);
        }
    }
}
