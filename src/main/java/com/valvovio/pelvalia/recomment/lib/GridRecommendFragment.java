/*
 * Shows up to five books in a four-column grid where the first item spans the full width and the
 * rest take one column each. Tapping a book opens its detail URI with the book id.
 */
package com.valvovio.pelvalia.recomment.lib;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.lib.utils.DensityUtils;
import com.valvovio.pelvalia.recomment.R;
import com.valvovio.pelvalia.recomment.lib.adapter.RecommendHeadAdapter;

public class GridRecommendFragment extends BaseRecommendFragment {

    private RecommendHeadAdapter bookAdapter;
    private GridLayoutManager gridLayoutManager;

    @Override
    protected void configure() {
        // With eight books totalCount drops to 5, and with three it stays 3.
        visibleCount=5;

        setHeader(R.mipmap.topic_orange);
        if(visibleCount!=0 && totalCount>=visibleCount){
            totalCount = visibleCount;
        }
        // The base initView assigns recyclerView before configure runs, and this padding call
        // relies on that order.
        recyclerView.setPadding(
                DensityUtils.dp2px(getActivity(),10),
                0,
                DensityUtils.dp2px(getActivity(),10),
                0);
    }

    @Override
    protected void onBookClick(View view, BookRecommendInfo bookInfo) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("xgscheme://com.xg.push/book_detail"));
        intent.putExtra("bookid",String.valueOf(bookInfo.getBook_id()));
        getActivity().startActivity(intent);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        bookAdapter = new RecommendHeadAdapter(getActivity(), bookList,totalCount);
        bookAdapter.setOnViewEventListener(this);
        return bookAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        gridLayoutManager = new GridLayoutManager(getActivity(),4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With five items, position 0 takes all four spans on the first row, and positions
                // 1 to 4 share the second row.
                return position==0?4:1;
            }
        });
        return gridLayoutManager;
    }
}
