/*
 * Shows recommended books as cover tiles in the common book layout, one BookRecommendInfo per row.
 * The base adapter holds the list and the bindings. This class fixes the layout and the binding
 * variable ids, and its bindData loads the cover and shows or hides the monthly-VIP badge.
 */
package com.valvovio.pelvalia.recomment.lib.adapter;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.recomment.BindingVariables;
import com.valvovio.pelvalia.recomment.R;
import com.valvovio.pelvalia.recomment.binding.CommonBookItemBinding;
import com.valvovio.pelvalia.recomment.lib.BookRecommendInfo;

import java.util.List;

public class CommonBookAdapter extends
        BaseRecyclerAdapter<BookRecommendInfo> {

    /**
     * Number of rows reported to the RecyclerView. It is set once by the constructor and does not
     * follow the list's size.
     */
    private int itemCount = 0;

    public CommonBookAdapter(List<BookRecommendInfo> datas, int count) {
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
        ImageLoader.loadImage(data.getCover_url(),commonBookItemBinding.bookCover);
        // The badge is set in both directions so that a recycled row never keeps the previous
        // book's visibility.
        if (data.getIs_monthvip()) {
            commonBookItemBinding.monthSignImage.setVisibility(View.VISIBLE);
        } else {
            commonBookItemBinding.monthSignImage.setVisibility(View.GONE);
        }
    }
}
