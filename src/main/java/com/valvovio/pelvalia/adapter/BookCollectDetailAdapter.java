/*
 * Binds a list of CommonBookInfo rows. onBindViewHolder hands each row to bindPosition, whose
 * super call binds the item through bindData into bindCommonBook. bindCommonBook runs the base
 * binding, keeps the row binding in a field, sets the month-VIP badge and loads the cover.
 * bindPosition then reads that field to hide the top line of the first row, so it depends on the
 * row having just been bound.
 */
package com.valvovio.pelvalia.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.comment.adapter.BaseBindingAdapter;
import com.valvovio.pelvalia.databinding.ItemBookCollectDetailBinding;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;
import com.valvovio.pelvalia.lib.utils.ImageLoader;

import java.util.List;

public class BookCollectDetailAdapter extends BaseBindingAdapter {

    /**
     * Holds the binding of the row bound most recently, so one field is shared by all rows.
     */
    ItemBookCollectDetailBinding binding;

    public BookCollectDetailAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    protected int getEventVariableId() {
        return 16;
    }

    @Override
    protected int getVariableId() {
        return 14;
    }

    protected void bindCommonBook(ViewDataBinding viewBinding, CommonBookInfo data) {

        super.bindData(viewBinding, data);

        binding = (ItemBookCollectDetailBinding) viewBinding;

        // Only the exact string "0" hides the badge, and any other value shows it. Both branches
        // set the visibility, so a recycled row never keeps the badge from an earlier book.
        if (data.getMonth_vip().equals("0")) {
            binding.monthVipImage.setVisibility(View.GONE);
        } else {
            binding.monthVipImage.setVisibility(View.VISIBLE);
        }

        ImageLoader.loadImage(data.getCover_url(), binding.firstBookCover);
    }

    @Override
    protected void bindData(ViewDataBinding viewBinding, Object data) {
        // Items must be CommonBookInfo, because any other type fails this cast.
        bindCommonBook(viewBinding,(CommonBookInfo) data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bookcollectdetail;
    }

    @Override
    public void bindPosition(BaseViewHolder holder, int position) {
        super.bindPosition(holder, position);

        // binding is assigned only in bindCommonBook, so super.bindPosition must run first.
        // INVISIBLE keeps the first row's line space.
        if (position == 0) {
            binding.topLine.setVisibility(View.INVISIBLE);
        } else {
            binding.topLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder is cast to BaseViewHolder and bound through bindPosition, so the first-row
        // top-line rule runs on every bind.
        bindPosition((BaseViewHolder) holder,position);
    }
}
