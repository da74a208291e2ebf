/*
 * Shows recommended authors in the famous-author row layout, filling each row from a
 * BookRecommendInfo. The base adapter holds the list and creates the bindings. This class picks
 * the layout and the binding variable ids, and its bindData only loads the author's image into the
 * avatar view.
 */
package com.valvovio.pelvalia.recomment.lib.adapter;

import android.databinding.ViewDataBinding;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.recomment.BindingVariables;
import com.valvovio.pelvalia.recomment.R;
import com.valvovio.pelvalia.recomment.binding.FamousAuthorItemBinding;
import com.valvovio.pelvalia.recomment.lib.BookRecommendInfo;

import java.util.List;

public class FamousAuthorAdapter extends
        BaseRecyclerAdapter<BookRecommendInfo> {

    /**
     * Row count reported to the RecyclerView. It comes from the constructor rather than from the
     * list's size.
     */
    private int itemCount = 0;

    public FamousAuthorAdapter(List<BookRecommendInfo> datas, int count) {
        super(datas);
        itemCount = count;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_famous_author;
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
        FamousAuthorItemBinding famousAuthorItemBinding = (FamousAuthorItemBinding) binding;
        // Only the avatar is set here.
        ImageLoader.loadImage(data.getUser_image(),famousAuthorItemBinding.avatarImage);

    }
}
