/*
 * Shows the book list of one ranking, page by page, and opens a book's detail screen when a row is
 * tapped. newInstance stores the ranking time, id and channel in the arguments bundle, and
 * readArguments copies them back into fields. requestData sends the ranking time and id, the
 * user's id and signature, a page size of 10 and the current pageIndex through enqueueRequest. Row
 * events from BookRankDetailAdapter come back through onViewEvent to openBookDetail.
 */
package com.valvovio.pelvalia.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.adapter.BookRankDetailAdapter;
import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.base.BaseListFragment;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.entity.BookRankDetailInfo;

public class BookRankDetailFragment extends BaseListFragment<ApiService, BaseListEntity<BookRankDetailInfo>, BaseRecyclerAdapter>
        implements OnViewEventListener {
    private String channelType;
    private String bookRankId;
    private String bookRankTime;

    @Override
    public void onViewEvent(View view, Object obj) {
        // The cast works only if the adapter passes the row's BookRankDetailInfo as obj.
        openBookDetail(view, (BookRankDetailInfo) obj);
    }

    /**
     * These bundle keys must match the ones readArguments reads, or the fields stay null.
     */
    public static BookRankDetailFragment newInstance(String bookRankTime, String bookRankId, String channelType) {
        Bundle args = new Bundle();
        args.putString("bookranktypechannel", channelType);
        args.putString("bookrankid", bookRankId);
        args.putString("bookranktime", bookRankTime);
        BookRankDetailFragment fragment = new BookRankDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        Bundle arguments = getArguments();
        // With no arguments bundle, all three fields keep their null defaults.
        if (arguments != null) {
            channelType = arguments.getString("bookranktypechannel");
            bookRankId = arguments.getString("bookrankid");
            bookRankTime = arguments.getString("bookranktime");
        }
    }

    @Override
    public int getListType() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refresh_recyclerview;
    }


    @Override
    public void requestData(int flag, boolean more) {
        // The page size is fixed at 10 and pageIndex comes from the base list fragment; more is
        // passed through unchanged.
        enqueueRequest(flag, apiService.getRankDetailList(UserManager.getUserId(), UserManager.getSignature(),
                "1", bookRankTime, bookRankId, String.valueOf(10), String.valueOf(pageIndex), "4.0"), more);
    }


    @Override
    public BaseRecyclerAdapter createAdapter() {
        BookRankDetailAdapter adapter = new BookRankDetailAdapter(dataList);
        // Registering this fragment routes row taps to onViewEvent.
        adapter.setOnViewEventListener(this);
        return adapter;
    }


    public void openBookDetail(View view, BookRankDetailInfo data) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The intent goes to whichever activity handles this custom-scheme URI, with the book id
        // in the "bookid" extra.
        intent.setData(Uri.parse("xgscheme://com.xg.push/book_detail"));
        intent.putExtra("bookid", data.getBook_id());
        getActivity().startActivity(intent);
    }

}
