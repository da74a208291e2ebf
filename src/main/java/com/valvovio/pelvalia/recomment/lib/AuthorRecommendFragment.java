/*
 * Lists up to four recommended authors in a vertical list and opens an author detail screen on a
 * tap. It keeps the orange header set by the base class and has no footer.
 */
package com.valvovio.pelvalia.recomment.lib;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.recomment.lib.adapter.FamousAuthorAdapter;

public class AuthorRecommendFragment extends BaseRecommendFragment {

    private FamousAuthorAdapter authorAdapter;
    private LinearLayoutManager linearLayoutManager;


    @Override
    protected void configure() {
        // Caps the rows at four: with ten authors totalCount becomes 4, and with three it stays 3.
        visibleCount=4;

        binding.footLayout.setVisibility(View.GONE);

        if(visibleCount!=0 && totalCount>=visibleCount){
            totalCount = visibleCount;
        }
    }

    @Override
    protected void onBookClick(View view, BookRecommendInfo bookInfo) {
        // The author's name goes in as typename, and user_id, turned into a string, goes in as
        // typeid.
        Intent intent = new Intent("android.intent.action.fylook_author_detail");
        intent.putExtra("typename",bookInfo.getName());
        intent.putExtra("typeid",String.valueOf(bookInfo.getUser_id()));
        getActivity().startActivity(intent);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        authorAdapter = new FamousAuthorAdapter(bookList, totalCount);
        authorAdapter.setOnViewEventListener(this);
        return authorAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // The default LinearLayoutManager lays the rows out vertically.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        return linearLayoutManager;
    }
}
