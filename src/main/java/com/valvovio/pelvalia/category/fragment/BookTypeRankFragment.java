/*
 * Shows a ranked book list for one book type, paged ten at a time through BookApi.getBooksForType.
 * newInstance stores three strings, the rank type and two type ids, which initData copies to
 * fields and loadData sends with each request. A tap goes from BookRankDetailAdapter through
 * onViewEvent to openBookDetail, which opens the book through an implicit view intent.
 */
package com.valvovio.pelvalia.category.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.BookApi;
import com.valvovio.pelvalia.category.adapter.BookRankDetailAdapter;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.base.BaseListFragment;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.entity.BookRankDetailInfo;

public class BookTypeRankFragment extends BaseListFragment<BookApi, BaseListEntity<BookRankDetailInfo>, BaseRecyclerAdapter> implements OnViewEventListener {
    private String bookRankType;
    private String bookTypeTid;
    private String bookTypeFid;

    @Override
    public void onViewEvent(View childView, Object itemData) {
        // Item data from the adapter is cast to BookRankDetailInfo, and any other type fails the
        // cast.
        openBookDetail(childView, (BookRankDetailInfo) itemData);
    }

    public static BookTypeRankFragment newInstance(String bookRankType, String bookTypeTid, String bookTypeFid) {
        Bundle args = new Bundle();
        args.putString("bookranktype", bookRankType);
        args.putString("booktypetid", bookTypeTid);
        args.putString("booktypefid", bookTypeFid);
        BookTypeRankFragment fragment = new BookTypeRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        // A missing bundle leaves all three fields null for loadData.
        if (bundle != null) {
            bookRankType = bundle.getString("bookranktype");
            bookTypeTid = bundle.getString("booktypetid");
            bookTypeFid = bundle.getString("booktypefid");
        }
    }

    @Override
    public int getListStyle() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refresh_recyclerview;
    }

    @Override
    public void loadData(final int act_flag, final boolean isLoadMore) {
        // Argument order matters: tid, fid, then rank type, followed by page size ten and the
        // current pageIndex.
        sendRequest(act_flag, apiService.getBooksForType(UserManager.getUserId(), UserManager.getSignature(), "1", bookTypeTid, bookTypeFid, bookRankType, String.valueOf(10), String.valueOf(pageIndex),"4.0"), isLoadMore);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        BookRankDetailAdapter adapter = new BookRankDetailAdapter(dataList);
        adapter.setOnViewEventListener(this);
        return adapter;
    }

    public void openBookDetail(View childView, BookRankDetailInfo categoryInfo) {
        // An ACTION_VIEW intent on the book_detail URI is used instead of a named activity, so the
        // component that handles that URI receives the "bookid" extra.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("xgscheme://com.xg.push/book_detail"));
        intent.putExtra("bookid",categoryInfo.getBook_id());
        startActivity(intent);
    }

}
