/*
 * Binds ranked-book rows with a cover image, a monthly badge and a top divider that is hidden on
 * the first row. bindData receives no position, so getItemViewType records the last position it
 * was asked about and bindData reads that value. The divider is correct only when that last query
 * was for the row now being bound.
 */
package com.valvovio.pelvalia.category.adapter;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.ViewTypes;
import com.valvovio.pelvalia.category.binding.ItemBookTypeDetailBinding;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.lib.entity.BookRankDetailInfo;
import com.valvovio.pelvalia.lib.utils.ImageLoader;

import java.util.List;

public class BookRankDetailAdapter extends BaseRecyclerAdapter<BookRankDetailInfo> {


    /**
     * No context is taken; the list goes straight to the base class.
     */
    public BookRankDetailAdapter(List<BookRankDetailInfo> datas) {
        super(datas);
    }

    private int currentPosition;

    @Override
    public int getItemViewType(int position) {
        // Saves the last queried position so bindData, which gets no position, can tell whether
        // this is the first row.
        currentPosition = position;
        return super.getItemViewType(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_booktypedetail;
    }

    @Override
    protected int getVariableId() {
        return ViewTypes.BOOK_RANK_DETAIL;
    }

    @Override
    protected int getEventVariableId() {
        return ViewTypes.FOOTER;
    }

    @Override
    protected void bindData(ViewDataBinding binding, BookRankDetailInfo data) {
        ItemBookTypeDetailBinding mBinding = (ItemBookTypeDetailBinding) binding;
        ImageLoader.loadImage(data.getCover_url(), mBinding.ivFirstBookCover);
        // Only "0" removes the badge, and GONE also collapses its space. Any other value,
        // including an empty string, shows it. A null value throws on equals.
        if (data.getMonth_vip().equals("0")) {
            mBinding.ivMonthVip.setVisibility(View.GONE);
        } else {
            mBinding.ivMonthVip.setVisibility(View.VISIBLE);
        }
        // Row 0 hides the divider; every other recorded position shows it. Both states are set, so
        // a recycled row never keeps the old state.
        if (currentPosition == 0) {
            mBinding.viewTopLine.setVisibility(View.INVISIBLE);
        } else {
            mBinding.viewTopLine.setVisibility(View.VISIBLE);
        }
    }
}
