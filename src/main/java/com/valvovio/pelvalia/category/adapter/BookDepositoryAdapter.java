/*
 * Binds book rows with a cover image, a monthly-membership badge and a top divider that is hidden
 * on the first row. bindData casts the row binding, loads the cover, sets the badge and stores the
 * binding in a field. bindPosition then reads that field to toggle the divider. onBindViewHolder
 * sends every bind through bindPosition, so the divider code runs after the base class's
 * bindPosition work.
 */
package com.valvovio.pelvalia.category.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.ViewTypes;
import com.valvovio.pelvalia.category.binding.ItemBookDepositoryBinding;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;
import com.valvovio.pelvalia.lib.utils.ImageLoader;

import java.util.List;

public class BookDepositoryAdapter extends BaseRecyclerAdapter {

    /**
     * Holds the binding from the last bindData call; bindPosition reads it to set the top divider.
     */
    ItemBookDepositoryBinding binding;

    /**
     * The list is raw. bindData casts each item to CommonBookInfo, so an element of any other type
     * fails there with ClassCastException.
     */
    public BookDepositoryAdapter(Context context, List dataList) {
        super(context,dataList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bookdepository;
    }

    @Override
    protected int getEventVariableId() {
        return ViewTypes.FOOTER;
    }

    @Override
    protected int getVariableId() {
        return ViewTypes.COMMON_BOOK;
    }

    @Override
    protected void bindData(ViewDataBinding binding, Object data) {
        super.bindData(binding, data);
        this.binding = (ItemBookDepositoryBinding) binding;
        CommonBookInfo commonBookInfo = (CommonBookInfo) data;
        ImageLoader.loadImage(commonBookInfo.getCover_url(), this.binding.ivFirstBookCover);
        // Only "1" shows the badge. Any other value hides it with INVISIBLE, which keeps its
        // layout space. getMonth_vip must not return null, since equals is called on it.
        if (commonBookInfo.getMonth_vip().equals("1")) {
            this.binding.ivBookMonthSign.setVisibility(View.VISIBLE);
        } else {
            this.binding.ivBookMonthSign.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void bindPosition(BaseViewHolder holder, int position) {
        super.bindPosition(holder, position);
        // The divider reads the binding stored by the latest bindData call, so it reaches this row
        // only when that call was for this holder. Position 0 hides it; positions 1, 2 and so on
        // show it.
        if (position == 0) {
            binding.viewTopLine.setVisibility(View.INVISIBLE);
        } else {
            binding.viewTopLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every bind goes through bindPosition. The holder is cast to BaseViewHolder, so a holder
        // of any other type fails the cast.
        bindPosition((BaseViewHolder) holder, position);
    }

}
