/*
 * Shows a paged list of discounted whole books from getPreferentialBooks, ten per page, ordered by
 * the current sort key. The base class drives loadData and owns dataList, pageNow and request. The
 * adapter built here reports item clicks back through onViewEvent, which opens a book detail
 * screen. The two sort tabs swap the key, restyle themselves and reload from page one.
 */
package com.valvovio.pelvalia.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.view.View;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.adapter.WholeBookAdapter;
import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.activity.BaseRecyclerViewActivity;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.customdialog.data.WholeBookInfo;
import com.valvovio.pelvalia.databinding.ActivityWholebookBinding;
import com.valvovio.pelvalia.lib.UserManager;

/**
 *全本精品，惊喜优惠
 */
public class WholeBookActivity extends BaseRecyclerViewActivity<ApiService,BaseListEntity<WholeBookInfo>> implements View.OnClickListener,OnViewEventListener {
    private ActivityWholebookBinding binding;
    /**
     * Sent as the server's sort parameter. It starts as "all_dy", which matches tab one, and is
     * only ever set to "all_dy" or "create_date".
     */
    private String sortKey="all_dy";

    @Override
    public void onViewEvent(View view, Object data) {
        //点击每一个条目查看详情
        openBookDetail(view, (WholeBookInfo) data);
    }

    @Override
    public void loadData(int tag, boolean isLoading) {
        // Passes the base class's tag and current pageNow straight through, with a fixed page size
        // of 10.
        request(tag,service.getPreferentialBooks(UserManager.getUserId(),UserManager.getSignature(),sortKey,pageNow,10));
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        // The adapter shares dataList with the base class, so items the base class loads into it
        // show up in the list.
        WholeBookAdapter wholeBookAdapter=new WholeBookAdapter(this,dataList);
        wholeBookAdapter.setOnViewEventListener(this);
        return wholeBookAdapter;
    }

    @Override
    protected void initView() {
        // The binding must exist before bindClickListeners runs, because that method reads the tab
        // views from it.
        binding= DataBindingUtil.setContentView(this, R.layout.activity_wholebook);
        bindClickListeners();
    }

    private void bindClickListeners() {
        binding.tvSort1.setOnClickListener(this);
        binding.tvSort2.setOnClickListener(this);
    }

    /**
     * 点击条目
     * @param view
     * @param data
     */
    public void openBookDetail(View view, WholeBookInfo data) {
        Intent intent =new Intent(Intent.ACTION_VIEW);
        // The detail screen is reached by an implicit view intent on a custom-scheme URI rather
        // than by class name, and the book id goes along as a string extra.
        intent.setData(Uri.parse("xgscheme://com.xg.push/book_detail"));
        intent.putExtra("bookid", String.valueOf(data.getBook_id()));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_sort1:
                // Clicking the tab that is already active does nothing, so no duplicate request is
                // sent.
                if(!sortKey.equals("all_dy")){
                    sortKey="all_dy";
                    binding.tvSort1.setBackgroundResource(R.drawable.shape_radius5_white);
                    binding.tvSort2.setBackgroundResource(R.drawable.shape_radius5_gray);
                    // pageNow is reset to 1 inside the call, so the new sort starts from the first
                    // page and later loadData calls page on from there.
                    request(-4,service.getPreferentialBooks(UserManager.getUserId(),UserManager.getSignature(),sortKey,pageNow = 1,10));
                }
                break;
            case R.id.tv_sort2:
                // Works like tab one, but for sort key "create_date" and with the highlighting
                // reversed.
                if(!sortKey.equals("create_date")){
                    sortKey="create_date";
                    binding.tvSort2.setBackgroundResource(R.drawable.shape_radius5_white);
                    binding.tvSort1.setBackgroundResource(R.drawable.shape_radius5_gray);
                    request(-4,service.getPreferentialBooks(UserManager.getUserId(),UserManager.getSignature(),sortKey,pageNow = 1,10));
                }
                break;
        }
    }
}
