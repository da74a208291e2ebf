/*
 * Shows the recommended books as an auto-scrolling ConvenientBanner instead of a RecyclerView
 * list. configure clears mainLayout and sets a green header and a footer labelled 更多, and
 * setupRecycler builds the banner. The footer opens the free-book screen rather than shuffling.
 * The banner turns every three seconds while the fragment is resumed.
 */
package com.valvovio.pelvalia.recomment.lib;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.lib.utils.DensityUtils;
import com.valvovio.pelvalia.recomment.R;

public class BannerRecommendFragment extends BaseRecommendFragment {

    private ConvenientBanner banner;
    @Override
    protected void configure() {
        // Clearing first means the banner that setupRecycler adds is the only child of mainLayout.
        if(binding.mainLayout.getChildCount()>0){
            binding.mainLayout.removeAllViews();
        }
        setHeader(R.mipmap.topic_green);
        setFooter("更多", R.mipmap.recomment_more);
    }

    /**
     * Replaces the base setup entirely, so no adapter is created and adapter stays null, and the
     * base onClick therefore skips its notify call.
     */
    @Override
    protected void setupRecycler() {
        banner = new ConvenientBanner(getActivity(),true);

        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(getActivity(),135)
        );
        banner.setLayoutParams(bannerParams);
        banner.setBackgroundColor(Color.WHITE);
        binding.mainLayout.addView(banner);
        //设置圆点指示器居中
        banner.setPages(new CBViewHolderCreator<FirstFreeReadHolder>() {
            @Override
            public FirstFreeReadHolder createHolder() {
                return new FirstFreeReadHolder();
            }
        }, bookData.getBooklist())
                .setPageIndicator(new int[]{R.mipmap.freebook_dot_unselected, R.mipmap.freebook_dot_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        if(bookData.getBooklist().size() == 1){
            banner.setCanLoop(false);
        }
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the book detail URI with the tapped page's book_id as a string extra,
                // where position indexes bookData's book list.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("xgscheme://com.xg.push/book_detail"));
                intent.putExtra("bookid",String.valueOf(bookData.getBooklist().get(position).getBook_id()));
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    protected void onBookClick(View view, BookRecommendInfo data) {

    }

    /**
     * Overrides the base shuffle, so the footer only launches the free-book action.
     */
    @Override
    protected void onFooterClick(View v, int type_id) {
        Intent intent = new Intent("android.intent.action.fylook_free_book");
        startActivity(intent);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return null;
    }

    /**
     * Assumes initView has already built banner through setupRecycler. Auto-turning starts with a
     * 3000 ms interval and stops again in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        banner.startTurning(3000);
    }
    @Override
    public void onPause() {
        super.onPause();
        banner.stopTurning();
    }
}
