/*
 * Binds collected-book rows through BaseBindingAdapter. It returns the row layout and two fixed
 * variable ids for the base to use, and its bindData loads only the cover image into the row's
 * coverImage view.
 */
package com.valvovio.pelvalia.adapter;

import android.databinding.ViewDataBinding;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.bookstore.entity.BookCollectInfo;
import com.valvovio.pelvalia.comment.adapter.BaseBindingAdapter;
import com.valvovio.pelvalia.databinding.ItemBookCollectBinding;
import com.valvovio.pelvalia.lib.utils.ImageLoader;

import java.util.List;

public class BookCollectAdapter extends BaseBindingAdapter<BookCollectInfo> {

    public BookCollectAdapter(List<BookCollectInfo> datas) {
        super(datas);
    }

    @Override
    protected int getVariableId() {
        return 10;
    }

    @Override
    protected int getEventVariableId() {
        return 16;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bookcollect;
    }

    @Override
    protected void bindData(ViewDataBinding binding, BookCollectInfo data) {
        // Unlike the detail adapters, this override does not call super.bindData. The cast expects
        // each row to come from item_bookcollect.
        ItemBookCollectBinding mBinding=(ItemBookCollectBinding) binding;
        ImageLoader.loadImage(data.getImages(),mBinding.coverImage);
    }
}
