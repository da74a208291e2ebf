/*
 * Pages through book collections of one type and opens a collection's detail screen when an item
 * is tapped. The type comes in through newInstance's arguments and is read back in initData. The
 * fragment must therefore be created that way, and initData must run before requestData, or the
 * type sent is null. Each request asks for 10 entries of the base class's current page, and the
 * adapter reports taps through onViewEvent to onItemClick.
 */
package com.valvovio.pelvalia.fragment;

import android.os.Bundle;
import android.view.View;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.activity.BookCollectDetailActivity;
import com.valvovio.pelvalia.adapter.BookCollectAdapter;
import com.valvovio.pelvalia.bookstore.api.IBookstoreApi;
import com.valvovio.pelvalia.bookstore.entity.BookCollectInfo;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.base.BaseListFragment;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.lib.UserManager;

public class BookCollectMoreFragment extends BaseListFragment<IBookstoreApi, BaseListEntity<BookCollectInfo>, BaseRecyclerAdapter>
        implements OnViewEventListener {

    private String bookCollectType;

    @Override
    public void onViewEvent(View view, Object o) {
        // Every item event is treated as a tap on a BookCollectInfo, whatever the view.
        onItemClick(view, (BookCollectInfo) o);
    }

    /**
     * Use this instead of the constructor so the type survives fragment recreation through the
     * arguments bundle.
     */
    public static BookCollectMoreFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("bookcollecttype", type);
        BookCollectMoreFragment fragment = new BookCollectMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void openBookCollectDetail(String id,String name){
        BookCollectDetailActivity.start(getActivity(),id,name);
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
    public void requestData(int tag, boolean isLoading) {
        // Page size is fixed at 10 here; pageNo comes from the base list fragment and isLoading is
        // passed through unchanged.
        executeRequest(tag, api.
                getMoreBookList(UserManager.getUserId(), UserManager.getSignature(),"1",bookCollectType,String.valueOf(10),String.valueOf(pageNo),  "4.0"), isLoading);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        BookCollectAdapter adapter = new BookCollectAdapter(dataList);
        adapter.setOnViewEventListener(this);
        return adapter;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            bookCollectType = bundle.getString("bookcollecttype");
        }
    }

    public void onItemClick(View view, BookCollectInfo data) {
        openBookCollectDetail(data.getId(),data.getTitle());
    }
}
