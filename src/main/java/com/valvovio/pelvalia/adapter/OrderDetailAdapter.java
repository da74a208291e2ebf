/*
 * Binds rows of an order detail list through the data-binding base adapter. Each row shows the
 * chapter name inside a resource template, the submit time, and a price with coloured digits, and
 * bindPosition hides the first row's top divider.
 */
package com.valvovio.pelvalia.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.databinding.OrderDetailBinding;
import com.valvovio.pelvalia.entity.GiveDetailInfo;
import com.valvovio.pelvalia.utils.NetworkUtils;

import java.util.List;

public class OrderDetailAdapter extends BaseRecyclerAdapter<GiveDetailInfo> {

    Context context;
    OrderDetailBinding binding;

    public OrderDetailAdapter(Context context, List<GiveDetailInfo> datas) {
        super(context, datas);
        this.context = context;
    }

    @Override
    protected int getVariableId() {
        return 18;
    }

    @Override
    protected int getEventVariableId() {
        return 16;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_orderdetail;
    }

    @Override
    protected void bindData(ViewDataBinding binding, GiveDetailInfo data) {
        // The base binding runs before the explicit texts below, so those texts win wherever both
        // touch the same view.
        super.bindData(binding, data);
        this.binding = (OrderDetailBinding) binding;
        this.binding.chapterNameText.setText(
                context.getString(R.string.orderchapter_text, data.getChapter_name())
        );
        this.binding.submitTimeText.setText(data.getSubmit_time());
        // The colour span covers characters 4 to 4 plus the price length: for price "12" it is [4,
        // 6). It colours exactly the price only when the formatted template puts four characters
        // before it.
        this.binding.priceText.setText(NetworkUtils.getColorSpannable(
                ContextCompat.getColor(context, R.color.fourthtext_bg),
                context.getString(R.string.orderprice_text, data.getPrice()), 4, data.getPrice().length()+4));
    }

    /**
     * topLine is read from the binding field stored by the latest bindData call. That is why it
     * runs after super.bindPosition.
     */
    @Override
    public void bindPosition(BaseViewHolder holder, int position) {
        super.bindPosition(holder, position);
        if (position == 0){
            binding.topLine.setVisibility(View.INVISIBLE);
        }else {
            binding.topLine.setVisibility(View.VISIBLE);
        }
    }

}
