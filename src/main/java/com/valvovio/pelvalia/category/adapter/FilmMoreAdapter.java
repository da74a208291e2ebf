/*
 * Binds film rows with a cover image and a top divider that is hidden on the first row. bindData
 * hands off to bindBookInfo, which runs the base binding, stores the binding in a field and loads
 * the cover. bindPosition reads that field after the base bindPosition to set the divider.
 * onBindViewHolder sends every bind through bindPosition.
 */
package com.valvovio.pelvalia.category.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.ViewTypes;
import com.valvovio.pelvalia.category.binding.ItemFilmMoreBinding;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;
import com.valvovio.pelvalia.lib.utils.ImageLoader;

import java.util.List;

public class FilmMoreAdapter extends BaseRecyclerAdapter {

    ItemFilmMoreBinding binding;

    public FilmMoreAdapter(Context context,List dataList){
        super(context,dataList);
    }

    @Override
    protected void bindData(ViewDataBinding binding, Object data) {
        // Items are cast to CommonBookInfo, so an element of any other type fails here.
        bindBookInfo(binding,(CommonBookInfo)data);
    }

    @Override
    public void bindPosition(BaseViewHolder holder, int position) {
        super.bindPosition(holder, position);
        // The divider uses the binding that bindBookInfo stored last, so it reflects the row bound
        // most recently.
        if(position == 0){
            binding.viewTopLine.setVisibility(View.INVISIBLE);
        }else{
            binding.viewTopLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_filmmore;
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPosition((BaseViewHolder) holder, position);
    }


    /**
     * super.bindData reaches the base implementation rather than this class's override. The
     * override calls back into this method, so calling it would recurse without end.
     */
    protected void bindBookInfo(ViewDataBinding binding,CommonBookInfo data){
        super.bindData(binding, data);
        this.binding = (ItemFilmMoreBinding) binding;
        ImageLoader.loadImage(data.getCover_url(),this.binding.ivFirstBookCover);
    }
}
