/*
 * Shows a recommendation block whose first four rows are book covers in the common book layout and
 * whose later rows are category labels in the fourth-recommend layout. getItemViewType sets isHead
 * from the position and getLayoutId reads it, so getItemViewType must run for a position before
 * its layout is chosen. bindData tells the two kinds apart by binding class. It loads the cover
 * and the monthly-VIP badge for covers, and sets padding, background and category name for labels.
 */
package com.valvovio.pelvalia.recomment.lib.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.lib.utils.DensityUtils;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.recomment.BindingVariables;
import com.valvovio.pelvalia.recomment.R;
import com.valvovio.pelvalia.recomment.binding.CommonBookItemBinding;
import com.valvovio.pelvalia.recomment.binding.TopFourRecommendItemBinding;
import com.valvovio.pelvalia.recomment.lib.BookRecommendInfo;

import java.util.List;

public class TopFourRecommendAdapter extends BaseRecyclerAdapter<BookRecommendInfo> {

    /**
     * Rows reported to the RecyclerView. The count is fixed by the constructor, not read from the
     * list.
     */
    private int itemCount = 0;
    private Boolean isHead = false;
    /**
     * Used in bindData for dp-to-pixel conversion, and also passed to the base constructor.
     */
    private Context context;

    public TopFourRecommendAdapter(Context context, List<BookRecommendInfo> datas, int itemCount) {
        super(context, datas);
        this.itemCount = itemCount;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getLayoutId() {
        return isHead ? R.layout.item_common_book : R.layout.item_fourth_recommend;
    }

    // The first four items are shown as book covers, the rest as category labels.
    @Override
    public int getItemViewType(int position) {
        // Position 3 is still a cover (type 0), and position 4 is the first label (type 1).
        if (position < 4) {
            isHead = true;
            return 0;
        } else {
            isHead = false;
            return 1;
        }
    }

    @Override protected int getVariableId() {
        return BindingVariables.BOOK_RECOMMEND_ID;
    }

    @Override protected int getEventVariableId() {
        return BindingVariables.RECOMMEND_EVENT_ID;
    }

    @Override protected void bindData(ViewDataBinding binding, BookRecommendInfo data) {

        // The binding's class tells which layout getLayoutId picked for this row.
        if (binding instanceof CommonBookItemBinding) {

            CommonBookItemBinding commonBookItemBinding = (CommonBookItemBinding) binding;
            ImageLoader.loadImage(data.getCover_url(), commonBookItemBinding.bookCover);
            if (data.getIs_monthvip()) {
                commonBookItemBinding.monthSignImage.setVisibility(View.VISIBLE);
            } else {
                commonBookItemBinding.monthSignImage.setVisibility(View.GONE);
            }

        } else {

            TopFourRecommendItemBinding topFourRecommendItemBinding =
                    (TopFourRecommendItemBinding) binding;
            // Labels get 7dp side padding, converted to pixels for the current density.
            topFourRecommendItemBinding.rootLayout.setPadding(
                    DensityUtils.dp2px(context, 7.0F), 0, DensityUtils.dp2px(context, 7.0F), 0);
            topFourRecommendItemBinding.rankText.setBackgroundResource(
                    R.drawable.shape_radius_recomment);
            topFourRecommendItemBinding.rankText.setText(data.getCategory_name());
        }
    }
}
