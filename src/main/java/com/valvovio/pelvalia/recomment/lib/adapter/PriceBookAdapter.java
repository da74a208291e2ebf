/*
 * Shows discounted books in the common book layout with a cover, the monthly-VIP badge and a price
 * block. When the whole price is positive, bindData shows the original price struck through next
 * to the current price, each divided by 100. Otherwise it hides the price block.
 */
package com.valvovio.pelvalia.recomment.lib.adapter;

import android.databinding.ViewDataBinding;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.recomment.BindingVariables;
import com.valvovio.pelvalia.recomment.R;
import com.valvovio.pelvalia.recomment.binding.CommonBookItemBinding;
import com.valvovio.pelvalia.recomment.lib.BookRecommendInfo;

import java.util.List;

public class PriceBookAdapter extends
        BaseRecyclerAdapter<BookRecommendInfo> {

    /**
     * Row count reported to the RecyclerView, fixed at construction.
     */
    private int itemCount = 0;

    public PriceBookAdapter(List<BookRecommendInfo> datas, int count) {
        super(datas);
        itemCount = count;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_common_book;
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
        CommonBookItemBinding commonBookItemBinding = (CommonBookItemBinding) binding;
        ImageLoader.loadImage(data.getCover_url(), commonBookItemBinding.bookCover);
        if (data.getIs_monthvip()) {
            commonBookItemBinding.monthSignImage.setVisibility(View.VISIBLE);
        } else {
            commonBookItemBinding.monthSignImage.setVisibility(View.GONE);
        }
        // Prices are stored in cents; the original price is shown struck through.
        if (data.getWhole_price() > 0) {
            // A zero or negative price hides the price views instead.
            commonBookItemBinding.wholeLayout.setVisibility(View.VISIBLE);
            // The original price is shown whenever the whole price is positive, whatever its own
            // value. The division is done in float and appended in Float's string form, so 1999
            // shows as 19.99 and 2000 as 20.0.
            commonBookItemBinding.originalMoneyText.setText(Html.fromHtml(
                    "原价:" + (float) data.getOriginal_whole_price() / 100 + "元"));
            commonBookItemBinding.originalMoneyText.getPaint()
                    .setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            commonBookItemBinding.moneyText.setText((float) data.getWhole_price() / 100 + "元");
        } else {
            commonBookItemBinding.wholeLayout.setVisibility(View.GONE);
        }
    }
}
