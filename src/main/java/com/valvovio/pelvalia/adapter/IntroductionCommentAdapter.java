/*
 * Binds comment rows on the book introduction screen, where each item is a BookCommentInfo.
 * onBindViewHolder calls bindPosition, which only delegates to the base. Through the base,
 * bindData casts the item and calls bindIntroductionComment. That method runs the base binding,
 * then loads the avatar, places a month or year VIP sign after the nickname and toggles the author
 * tag. Unlike BookCommentAdapter, it keeps no binding field and leaves praise state and top lines
 * alone.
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
import com.valvovio.pelvalia.databinding.ItemIntroductionCommentBinding;
import com.valvovio.pelvalia.entity.BookCommentInfo;
import com.valvovio.pelvalia.lib.utils.DensityUtils;
import com.valvovio.pelvalia.lib.utils.ImageLoader;

import java.util.ArrayList;

public class IntroductionCommentAdapter extends BaseBindingAdapter {

    private Context context;
    private ArrayList<BookCommentInfo> comments;
    private String bookId;

    public IntroductionCommentAdapter(Context context, ArrayList<BookCommentInfo> datas,String bookId) {
        super(context,datas);
        this.context = context;
        comments = datas;
        this.bookId=bookId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_introduction_comment;
    }

    @Override
    protected int getEventVariableId() {
        return 16;
    }

    @Override
    protected int getVariableId() {
        return 13;
    }

    @Override
    protected void bindData(ViewDataBinding viewBinding,Object data) {
        // Items must be BookCommentInfo, because any other type fails this cast.
        bindIntroductionComment(viewBinding, (BookCommentInfo) data);
    }

    protected void bindIntroductionComment(ViewDataBinding viewBinding, BookCommentInfo data){
        super.bindData(viewBinding,data);
        ItemIntroductionCommentBinding bind = (ItemIntroductionCommentBinding) viewBinding;

        ImageLoader.loadImage(data.getUser_image(), bind.userImage);

        // A vip_flag of "1" shows the month sign and "2" shows the year sign, each placed to the
        // right of the nickname with 6 dp of padding. Any other value clears all four compound
        // drawables.
        if (data.getVip_flag().equals("1")){
            Drawable drawableRight = ContextCompat.getDrawable(context,R.mipmap.month_vip_sign);

            // setCompoundDrawables draws only drawables that have bounds, so the bounds are set to
            // the drawable's minimum size before it is attached.
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());

            bind.nickNameText.setCompoundDrawables(null, null, drawableRight,null);
            bind.nickNameText.setCompoundDrawablePadding(DensityUtils.dp2px(context,6));
        }else if (data.getVip_flag().equals("2")){
            Drawable drawableRight = ContextCompat.getDrawable(context,R.mipmap.year_vip_sign);

            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());

            bind.nickNameText.setCompoundDrawables(null, null, drawableRight,null);
            bind.nickNameText.setCompoundDrawablePadding(DensityUtils.dp2px(context,6));
        }else{
            bind.nickNameText.setCompoundDrawables(null, null, null,null);
        }

        // The author tag is set in both directions, so a recycled row never keeps it from a
        // previous comment.
        if (data.is_author()) {
            bind.authorText.setVisibility(View.VISIBLE);
        } else {
            bind.authorText.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindPosition(BaseViewHolder holder, int position) {
        super.bindPosition(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder is cast to BaseViewHolder and routed through bindPosition.
        bindPosition((BaseViewHolder) holder,position);
    }
}
