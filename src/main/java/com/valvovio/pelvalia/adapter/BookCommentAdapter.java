/*
 * Binds book comment rows, where each item is a BookCommentInfo. Binding starts in
 * onBindViewHolder and goes through bindPosition to bindData, then to bindBookComment.
 * bindBookComment runs the base binding and stores the row binding. It loads the avatar, sets the
 * praise state, puts a month or year VIP sign after the nickname and shows the author tag.
 * bindPosition then uses the stored binding to hide the first row's top line. Every visual state
 * is set in both directions, so recycled rows never show an earlier comment's state.
 */
package com.valvovio.pelvalia.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.comment.adapter.BaseBindingAdapter;
import com.valvovio.pelvalia.databinding.ItemBookCommentBinding;
import com.valvovio.pelvalia.entity.BookCommentInfo;
import com.valvovio.pelvalia.lib.utils.DensityUtils;
import com.valvovio.pelvalia.lib.utils.ImageLoader;

import java.util.List;

public class BookCommentAdapter extends BaseBindingAdapter {

    /**
     * Kept for loading the VIP sign drawables and for converting the 6 dp padding to pixels.
     */
    private Context context;

    ItemBookCommentBinding binding;

    public BookCommentAdapter(Context context, List dataList) {
        super(context, dataList);
        this.context=context;
    }

    @Override
    protected int getEventVariableId() {
        return 16;
    }

    @Override
    protected int getVariableId() {
        return 1;
    }

    @Override
    protected void bindData(ViewDataBinding viewBinding,Object data) {
        bindBookComment(viewBinding,(BookCommentInfo) data);
    }

    protected void bindBookComment(ViewDataBinding viewBinding, BookCommentInfo data) {

        super.bindData(viewBinding,data);
        // Stored so that bindPosition can reach this row's views once the super call returns.
        binding = (ItemBookCommentBinding) viewBinding;

        ImageLoader.loadImage(data.getUser_image(), binding.userImage);

        // The selected flag is set explicitly both ways, so a reused row never keeps the praise
        // state of the previous comment.
        if (data.is_praise()) {
            binding.supportText.setSelected(true);
        } else {
            binding.supportText.setSelected(false);
        }

        // A vip_flag of "1" puts the month sign at the right end of the nickname, and "2" puts the
        // year sign there, each with 6 dp of padding. Any other value removes all compound
        // drawables.
        if (data.getVip_flag().equals("1")){
            Drawable drawableRight = ContextCompat.getDrawable(context,R.mipmap.month_vip_sign);

            // setCompoundDrawables draws only drawables that already have bounds, so the bounds
            // are set to the drawable's minimum size first.
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());

            binding.nickNameText.setCompoundDrawables(null, null, drawableRight,null);
            binding.nickNameText.setCompoundDrawablePadding(DensityUtils.dp2px(context,6));
        }else if (data.getVip_flag().equals("2")){
            Drawable drawableRight = ContextCompat.getDrawable(context,R.mipmap.year_vip_sign);

            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());

            binding.nickNameText.setCompoundDrawables(null, null, drawableRight,null);
            binding.nickNameText.setCompoundDrawablePadding(DensityUtils.dp2px(context,6));
        }else{
            // Only the drawables are cleared here, and the padding set in an earlier bind stays on
            // the view.
            binding.nickNameText.setCompoundDrawables(null, null, null,null);
        }

        // The author tag is shown only when the commenter is the book's author.
        if (data.is_author()) {
            binding.authorText.setVisibility(View.VISIBLE);
        } else {
            binding.authorText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bookcomment;
    }

    @Override
    public void bindPosition(BaseViewHolder holder, int position) {
        super.bindPosition(holder, position);

        // binding is assigned only in bindBookComment, so super.bindPosition must run first. The
        // first row's line stays INVISIBLE, keeping its space.
        if (position == 0) {
            binding.topLine.setVisibility(View.INVISIBLE);
        } else {
            binding.topLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPosition((BaseViewHolder) holder,position);
    }
}
