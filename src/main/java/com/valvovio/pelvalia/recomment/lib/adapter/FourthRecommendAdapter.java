/*
 * Shows a recommended-book list whose look depends on the type passed at construction. With type
 * 0, every row uses the head layout. With types 1 and 2, only position 0 uses the head layout and
 * other rows use the smaller one; type 1 labels those rows by category name and type 2 by their
 * 1-based rank. getItemViewType records in isHead whether a row is the head and getLayoutId reads
 * that flag, so getItemViewType must run for the same position just before the layout is chosen.
 * bindData then tells the two layouts apart by the binding's class.
 */
package com.valvovio.pelvalia.recomment.lib.adapter;

import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.view.View;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.recomment.BindingVariables;
import com.valvovio.pelvalia.recomment.R;
import com.valvovio.pelvalia.recomment.binding.FourthRecommendHeadItemBinding;
import com.valvovio.pelvalia.recomment.binding.TopFourRecommendItemBinding;
import com.valvovio.pelvalia.recomment.lib.BookRecommendInfo;

import java.util.List;

public class FourthRecommendAdapter extends
        BaseRecyclerAdapter<BookRecommendInfo> {

    private int itemCount = 0;
    private List<BookRecommendInfo> datas;
    /**
     * Display mode. bindData handles only 0, 1 and 2; any other value still gets layouts, but
     * bindData sets nothing on them.
     */
    protected int type = 0;
    /**
     * Starts false, so until getItemViewType runs, a non-zero type gets the smaller layout.
     */
    private Boolean isHead = false;

    public FourthRecommendAdapter(List<BookRecommendInfo> datas, int itemCount,int type) {
        super(datas);
        this.datas = datas;
        this.itemCount = itemCount;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getLayoutId() {
        // Type 0 ignores isHead, so every row uses the head layout and bindData's type 0 branch
        // can cast without checking.
        if (type == 0) {
            return R.layout.item_fourth_recommend_head;
        } else {
            return isHead ? R.layout.item_fourth_recommend_head : R.layout.item_fourth_recommend;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // isHead is shared state that getLayoutId reads for the position asked last.
        if (position == 0) {
            isHead = true;
            return 0;
        } else {
            isHead = false;
            return 1;
        }
    }

    @Override
    protected int getVariableId() {
        return BindingVariables.BOOK_RECOMMEND_ID;
    }

    @Override
    protected int getEventVariableId() {
        return BindingVariables.RECOMMEND_EVENT_ID;
    }

    @Override
    protected void bindData(ViewDataBinding binding, BookRecommendInfo data) {
        if (type == 0) {
            FourthRecommendHeadItemBinding fourthRecommendHeadItemBinding =
                    (FourthRecommendHeadItemBinding) binding;
            ImageLoader.loadImage(data.getCover_url(), fourthRecommendHeadItemBinding.bookCover);
            if (data.getIs_monthvip()) {
                fourthRecommendHeadItemBinding.monthSignImage.setVisibility(View.VISIBLE);
            } else {
                fourthRecommendHeadItemBinding.monthSignImage.setVisibility(View.GONE);
            }

        } else if (type == 1) {
            // Position 0 got the head layout from getLayoutId. Every other row is a
            // TopFourRecommendItemBinding, the binding of the smaller layout.
            if (binding instanceof FourthRecommendHeadItemBinding) {
                FourthRecommendHeadItemBinding fourthRecommendHeadItemBinding =
                        (FourthRecommendHeadItemBinding) binding;
                ImageLoader.loadImage(data.getCover_url(), fourthRecommendHeadItemBinding.bookCover);
                if (data.getIs_monthvip()) {
                    fourthRecommendHeadItemBinding.monthSignImage.setVisibility(View.VISIBLE);
                } else {
                    fourthRecommendHeadItemBinding.monthSignImage.setVisibility(View.GONE);
                }
            } else {
                TopFourRecommendItemBinding topFourRecommendItemBinding =
                        (TopFourRecommendItemBinding) binding;
                topFourRecommendItemBinding.rankText.setBackgroundResource(
                        R.drawable.shape_radius_recomment);
                topFourRecommendItemBinding.rankText.setText(data.getCategory_name());
            }
        } else if (type == 2) {
            if (binding instanceof FourthRecommendHeadItemBinding) {
                FourthRecommendHeadItemBinding fourthRecommendHeadItemBinding =
                        (FourthRecommendHeadItemBinding) binding;
                ImageLoader.loadImage(data.getCover_url(), fourthRecommendHeadItemBinding.bookCover);
                // In type 2, the head row always shows signImage and does not touch
                // monthSignImage.
                fourthRecommendHeadItemBinding.signImage.setVisibility(View.VISIBLE);
            } else {
                TopFourRecommendItemBinding topFourRecommendItemBinding =
                        (TopFourRecommendItemBinding) binding;
                topFourRecommendItemBinding.rankText.setBackgroundResource(R.mipmap.month_book_other_sign);
                // Show the item's 1-based rank in the list.
                for (int i = 0; i < datas.size(); i++) {
                    // The match uses reference equality, so an equal but distinct object matches
                    // nothing and leaves the text unchanged. If the same object appears twice, the
                    // later index wins. For example, the object at index 2 is labeled "3".
                    if(datas.get(i) == data){
                        topFourRecommendItemBinding.rankText.setTextColor(Color.WHITE);
                        int number = i+1;
                        topFourRecommendItemBinding.rankText.setText(number+"");
                    }
                }
            }
        }
    }
}
