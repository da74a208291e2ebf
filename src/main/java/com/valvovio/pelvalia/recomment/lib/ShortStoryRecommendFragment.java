/*
 * Reuses the four-column grid fragment for a short-story block, replacing its title, its configure
 * rules and its adapter with a PriceBookAdapter, while book taps and the layout manager come from
 * the parent.
 */
package com.valvovio.pelvalia.recomment.lib;

import android.content.Intent;
import android.view.View;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.lib.utils.DensityUtils;
import com.valvovio.pelvalia.recomment.R;
import com.valvovio.pelvalia.recomment.lib.adapter.PriceBookAdapter;

public class ShortStoryRecommendFragment extends GridRecommendFragment2 {

    @Override
    protected void setHeader(int headDrawable) {
        super.setHeader(headDrawable);
        binding.titleText.setText("短篇小说");
    }

    @Override
    protected void configure() {
        // Only type 138 is handled and super.configure is not called, so other types keep their
        // starting visibleCount and get no footer here.
        switch (bookData.getType_id()) {
            case 138:
                setFooter("查看更多短篇小说", R.mipmap.recomment_more);
                visibleCount = 4;
                break;
        }
        if (visibleCount != 0 && totalCount >= visibleCount) {
            totalCount = visibleCount;
        }
        recyclerView.setPadding(DensityUtils.dp2px(getActivity(), 8.0F), 0, DensityUtils.dp2px(getActivity(), 8.0F), 0);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        adapter4 = new PriceBookAdapter(bookList, totalCount);
        adapter4.setOnViewEventListener(this);
        return adapter4;
    }

    @Override
    protected void onFooterClick(View v, int type_id) {
        switch (type_id) {
            // Other types go to the grid parent, which handles 83 before passing the rest to the
            // base class.
            case 138:
                getActivity().startActivity(new Intent("android.intent.action.fylook_whole_book"));
                break;
            default:
                super.onFooterClick(v, type_id);
        }
    }

}
