/*
 * Fills a shared row with a book comment: nickname, text, creation date and the user's avatar.
 */
package com.valvovio.pelvalia.my.adapter;

import com.valvovio.pelvalia.entity.BookCommentInfo;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.my.databinding.ItemMyRowBinding;

import java.util.ArrayList;

public class EvaluateAdapter extends RowAdapter<BookCommentInfo> {
    public EvaluateAdapter(ArrayList<BookCommentInfo> items) {
        super(items);
    }

    @Override
    void show(ItemMyRowBinding row, BookCommentInfo item) {
        row.tvTitle.setText(item.getNick_name());
        row.tvContent.setText(item.getContent());
        row.tvTime.setText(item.getCreate_date());
        // Loaded per bind, so a recycled row's old avatar is replaced.
        ImageLoader.loadImage(item.getUser_image(), row.ivImage);
    }
}
