/*
 * Shows a recommendation block as a four-column grid of books, tuned per block type. configure
 * reads bookData's type id to choose how many books to show, whether to add a pair of countdown
 * displays to the header, and whether to hide or label the footer, then caps totalCount.
 * createAdapter hands that count and bookList to a CommonBookAdapter with this fragment as
 * listener. Book taps open a detail deep link; footer taps for type 83 open a more-list screen,
 * and other types fall back to the base class.
 */
package com.valvovio.pelvalia.recomment.lib;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.iwgang.countdownview.CountdownView;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.lib.utils.DensityUtils;
import com.valvovio.pelvalia.recomment.R;
import com.valvovio.pelvalia.recomment.lib.adapter.CommonBookAdapter;

public class GridRecommendFragment2 extends BaseRecommendFragment {
    private LinearLayoutManager layoutManager;
    /**
     * Protected so a subclass can place its own adapter here in createAdapter.
     */
    protected BaseRecyclerAdapter adapter4;

    @Override
    protected void configure() {
        // Types 2, 3 and 4 differ only in the two values their countdowns show; listed types show
        // 4 books, unlisted ones fall to the default of 8.
        switch (bookData.getType_id()) {
            case 2:
                addCountdownViews(43200000, 50400000);
                visibleCount = 4;
                binding.footLayout.setVisibility(View.GONE);
                break;
            case 3:
                addCountdownViews(72000000, 79200000);
                visibleCount = 4;
                binding.footLayout.setVisibility(View.GONE);
                break;
            case 4:
                addCountdownViews(79200000, 86400000);
                visibleCount = 4;
                binding.footLayout.setVisibility(View.GONE);
                break;
            case 6:
                visibleCount = 4;
                break;
            case 63:
                visibleCount = 4;
                break;
            case 83:
                setFooter("更多", R.mipmap.recomment_more);
                visibleCount = 4;
                break;
            case 78:
                visibleCount = 4;
                break;
            case 90:
            case 91:
                visibleCount = 4;
                break;
            default:
                visibleCount = 8;
                break;
        }
        // Caps totalCount at the visible count: 12 books with visibleCount 4 leave 4, while 3
        // books stay 3, and a visibleCount of 0 disables the cap. The cap only reaches the adapter
        // if configure runs before createAdapter.
        if (visibleCount != 0 && totalCount >= visibleCount) {
            totalCount = visibleCount;
        }
        // 8dp of horizontal padding on each side, converted to pixels for the device density; top
        // and bottom stay 0.
        recyclerView.setPadding(DensityUtils.dp2px(getActivity(),8.0F),0, DensityUtils.dp2px(getActivity(),8.0F),0);
    }

    @Override
    protected void onFooterClick(View v, int type_id) {
        switch (type_id) {
            case 83://更多电影
                // Passes the block's type name and its type id, converted to a string, as extras.
                Intent intent = new Intent("android.intent.action.fylook_morefilm");
                intent.putExtra("typename",bookData.getType_name());
                intent.putExtra("typeid",String.valueOf(bookData.getType_id()));
                getActivity().startActivity(intent);
                break;
            default:
                super.onFooterClick(v, type_id);
        }
    }

    @Override
    protected void onBookClick(View view, BookRecommendInfo data) {
        // Opens a book through a VIEW intent on a fixed deep-link URI, with the book id sent as a
        // string extra named bookid.
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = Uri.parse("xgscheme://com.xg.push/book_detail");
        intent.setData(uri);
        intent.putExtra("bookid", String.valueOf(data.getBook_id()));
        getActivity().startActivity(intent);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        adapter4 = new CommonBookAdapter(bookList, totalCount);
        adapter4.setOnViewEventListener(this);
        return adapter4;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        layoutManager = new GridLayoutManager(getActivity(), 4);
        return layoutManager;
    }

    private void addCountdownViews(long startTime, long endTime) {
        // Inflated without a parent, so the layout parameters are built by hand below: vertically
        // centered, right-aligned, with a 16dp right margin, then added to the header.
        View headCountdown2 = LayoutInflater.from(getActivity()).inflate(R.layout.view_countdown2, null);
        CountdownView cvStart = (CountdownView) headCountdown2.findViewById(R.id.cv_start);
        CountdownView cvEnd = (CountdownView) headCountdown2.findViewById(R.id.cv_end);

        // updateShow only sets the time each display shows; nothing in this method calls start, so
        // both values stay fixed.
        cvStart.updateShow(startTime);
        cvEnd.updateShow(endTime);

        RelativeLayout.LayoutParams lp2p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2p.addRule(RelativeLayout.CENTER_VERTICAL);
        lp2p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp2p.setMargins(0, 0, DensityUtils.dp2px(getActivity(), 16.0F), 0);
        headCountdown2.setLayoutParams(lp2p);
        binding.headLayout.addView(headCountdown2);
    }

}
