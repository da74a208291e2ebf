/*
 * Lists the comments for one book in pages of ten, requested through BookApi.getBookComments with
 * the book id handed in by newInstance and read back in initData. Rows are drawn by
 * VCBookCommentAdapter, which is given the hosting activity, and no tap handling is wired here.
 */
package com.valvovio.pelvalia.category.fragment;

import android.os.Bundle;

import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.BookApi;
import com.valvovio.pelvalia.category.adapter.VCBookCommentAdapter;
import com.valvovio.pelvalia.category.entity.VCBookCommentInfo;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.base.BaseListFragment;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.lib.UserManager;

public class BookCommentFragment extends BaseListFragment<BookApi, BaseListEntity<VCBookCommentInfo>, BaseRecyclerAdapter> {
    private String bookId;

    public static BookCommentFragment newInstance(String bookId) {
        Bundle args = new Bundle();
        args.putString("bookid", bookId);
        BookCommentFragment fragment = new BookCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // There is no null check on the arguments, so the fragment must be built through
        // newInstance; otherwise getArguments returns null and this line throws.
        bookId = getArguments().getString("bookid");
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
        // The book id read in initData is sent with each page request, ten comments at a time.
        sendRequest(act_flag, apiService.getBookComments(UserManager.getUserId(), UserManager.getSignature(), bookId, String.valueOf(10), String.valueOf(pageIndex),"4.0"), isLoadMore);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new VCBookCommentAdapter(getActivity(), dataList);
    }
}
