/*
 * Shows a recommendation block as a vertical list of ranked books, with configure choosing per
 * type id a rank style, a visible count and an optional header, footer or countdown. createAdapter
 * hands rankType and the capped totalCount to a FourthRecommendAdapter, so configure has to run
 * first for them to take effect. Book taps open a detail deep link; footer taps for type 89 open a
 * rank detail screen, and other types go to the base class.
 */
package com.valvovio.pelvalia.recomment.lib;

import android.content.Intent;
import android.net.Uri;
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
import com.valvovio.pelvalia.recomment.lib.adapter.FourthRecommendAdapter;

public class RankRecommendFragment extends BaseRecommendFragment {
    private LinearLayoutManager layoutManager;
    private FourthRecommendAdapter adapter3;

    /**
     * Rank style given to the adapter: 0 for types 1, 82, 77 and 62, 2 for type 89, and 1 for
     * every other type, including 107.
     */
    private int rankType;

    @Override
    protected void configure() {
        switch (bookData.getType_id()) {
            case 1:
                //倒计时
                View headCountdown = LayoutInflater.from(getActivity()).inflate(R.layout.view_countdown, null);
                CountdownView countdownView = (CountdownView) headCountdown.findViewById(R.id.cv_recommend);
                // CountdownView.start expects milliseconds, so the block's time value is
                // multiplied by 1000 before the countdown begins.
                countdownView.start(bookData.getTime() * 1000);
                RelativeLayout.LayoutParams lpp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lpp.addRule(RelativeLayout.CENTER_VERTICAL);
                lpp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lpp.setMargins(0, 0, DensityUtils.dp2px(getActivity(), 16.0F), 0);
                headCountdown.setLayoutParams(lpp);
                binding.headLayout.addView(headCountdown);
            // Case 1 has no break, so after adding its countdown it also takes the settings below:
            // rank style 0, two visible books and no footer.
            case 82:
            case 77:
            case 62:
                rankType = 0;
                visibleCount = 2;
                binding.footLayout.setVisibility(View.GONE);
                break;
            case 107:
                setHeader(R.mipmap.topic_green);
                rankType = 1;
                visibleCount = 4;
                break;
            case 89:
                setFooter("进入榜单", R.mipmap.recomment_more);
                rankType = 2;
                visibleCount = 4;
                break;
            default:
                rankType = 1;
                visibleCount = 4;
                break;
        }
        // Caps totalCount: 10 books with visibleCount 2 give 2, and fewer books than visibleCount
        // are left as they are.
        if (visibleCount != 0 && totalCount >= visibleCount) {
            totalCount = visibleCount;
        }
    }

    @Override
    protected void onFooterClick(View v, int type_id) {
        switch (type_id) {
            case 89:
                // Sends the block's type name along with fixed rank id and channel strings as
                // extras.
                Intent intenthbook = new Intent("android.intent.action.fylook_rank_detail");
                intenthbook.putExtra("bookranktypename", bookData.getType_name());//榜单名字
                intenthbook.putExtra("bookrankid", "8");//榜单id
                intenthbook.putExtra("bookranktypechannel", "");//榜单channel
                getActivity().startActivity(intenthbook);
                break;
            default:
                super.onFooterClick(v, type_id);
        }
    }

    @Override
    protected void onBookClick(View view, BookRecommendInfo data) {
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = Uri.parse("xgscheme://com.xg.push/book_detail");
        intent.setData(uri);
        intent.putExtra("bookid", String.valueOf(data.getBook_id()));
        getActivity().startActivity(intent);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        adapter3 = new FourthRecommendAdapter(bookList, totalCount, rankType);
        adapter3.setOnViewEventListener(this);
        return adapter3;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        layoutManager = new LinearLayoutManager(getActivity());
        return layoutManager;
    }

}
