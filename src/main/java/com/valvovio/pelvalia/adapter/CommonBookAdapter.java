/*
 * Binds the book rows shown on an author's detail page, where each item is a CommonBookInfo. After
 * the base binding, it fills the status text from the finish flag and category, then loads the
 * cover. Unlike the literal ids in the other adapters, its variable ids come from ViewTypes
 * constants.
 */
package com.valvovio.pelvalia.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.category.ViewTypes;
import com.valvovio.pelvalia.comment.adapter.BaseBindingAdapter;
import com.valvovio.pelvalia.databinding.ItemAuthorDetailBinding;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;
import com.valvovio.pelvalia.lib.utils.ImageLoader;

import java.util.List;

/**
 * 作者详情中作品展示适配器
 */
public class CommonBookAdapter extends BaseBindingAdapter<CommonBookInfo> {


    /**
     * Kept for building the status string from string resources.
     */
    Context context;

    public CommonBookAdapter(Context context, List<CommonBookInfo> dataList) {
        super(context, dataList);
        this.context = context;
    }

    @Override
    protected int getEventVariableId() {
        return ViewTypes.event;
    }

    @Override
    protected int getVariableId() {
        return ViewTypes.COMMON_BOOK;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_authordetail;
    }

    @Override
    protected void bindData(ViewDataBinding binding, CommonBookInfo data) {
        super.bindData(binding, data);
        ItemAuthorDetailBinding bind = (ItemAuthorDetailBinding) binding;
        // Only the exact string "Y" selects first_bookstatus, and any other value selects
        // second_bookstatus. The chosen word fills the first argument of third_bookstatus, and the
        // category name fills the second.
        if (data.getIs_finish().equals("Y")) {

            bind.statusText.setText(context.getString(R.string.third_bookstatus, context.getString(R.string.first_bookstatus), data.getCategory_name()));

        } else {

            bind.statusText.setText(context.getString(R.string.third_bookstatus, context.getString(R.string.second_bookstatus), data.getCategory_name()));

        }

        ImageLoader.loadImage(data.getCover_url(), bind.coverImage);


    }
}
