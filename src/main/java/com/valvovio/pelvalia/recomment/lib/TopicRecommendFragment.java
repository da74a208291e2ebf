/*
 * Shows up to seven books of a topic in a four-column grid, where the first four sit side by side
 * and each later one takes a full row. The header icon depends on the section type, and a tap
 * opens the book's detail URI.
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
import com.valvovio.pelvalia.recomment.lib.adapter.TopFourRecommendAdapter;

public class TopicRecommendFragment extends BaseRecommendFragment {

    private TopFourRecommendAdapter topicAdapter;
    private GridLayoutManager gridLayoutManager;


    @Override
    protected void configure() {
        // Type 103 gets a red header and 104 a blue one, while any other type keeps the orange
        // header set by the base initView. Every branch shows seven books.
        switch (bookData.getType_id()){
            case  103:
                setHeader(R.mipmap.topic_red);
                visibleCount = 7;
                break;
            case  104:
                setHeader(R.mipmap.topic_blue);
                visibleCount = 7;
                break;
            default:
                visibleCount = 7;
                break;
        }

        // With ten books totalCount is capped at 7, and with five it stays 5.
        if(visibleCount!=0 && totalCount>=visibleCount){
            totalCount = visibleCount;
        }

        recyclerView.setPadding(
                DensityUtils.dp2px(getActivity(),9),
                0,
                DensityUtils.dp2px(getActivity(),9),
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
        topicAdapter = new TopFourRecommendAdapter(getActivity(), bookList, totalCount);
        topicAdapter.setOnViewEventListener(this);
        return topicAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        gridLayoutManager = new GridLayoutManager(getActivity(),4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With seven items, positions 0 to 3 fill the first row, then positions 4, 5 and 6
                // each take all four spans on their own rows.
                return position>3?4:1;
            }
        });
        return gridLayoutManager;
    }
}
