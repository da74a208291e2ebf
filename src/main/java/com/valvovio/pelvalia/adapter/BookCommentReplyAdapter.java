/*
 * Binds comment-reply rows, where each item is a BookCommentReply. It loads the replier's avatar
 * and sets a nickname line built from two names. Layout and variable ids are returned for the base
 * class, and this bindData does not call super.bindData.
 */
package com.valvovio.pelvalia.adapter;

import android.databinding.ViewDataBinding;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.comment.adapter.BaseBindingAdapter;
import com.valvovio.pelvalia.databinding.ItemBookCommentDetailBinding;
import com.valvovio.pelvalia.entity.BookCommentReply;
import com.valvovio.pelvalia.lib.utils.ImageLoader;

import java.util.List;

public class BookCommentReplyAdapter extends BaseBindingAdapter<BookCommentReply> {

    public BookCommentReplyAdapter(List<BookCommentReply> datas) {
        super(datas);
    }

    @Override
    protected int getVariableId() {
        return 13;
    }

    @Override
    protected int getEventVariableId() {
        return 16;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bookcommentdetail;
    }

    @Override
    protected void bindData(ViewDataBinding binding, BookCommentReply data) {

        ItemBookCommentDetailBinding detailBinding = (ItemBookCommentDetailBinding) binding;

        ImageLoader.loadImage(data.getUser_image(), detailBinding.userImage);

        // The two names are joined with nothing between them, so "A" and "B" give "AB". A null
        // name shows as the text "null".
        String title = data.getNick_name() + data.getTo_nick_name();
        detailBinding.nickNameText.setText(title);
    }
}
