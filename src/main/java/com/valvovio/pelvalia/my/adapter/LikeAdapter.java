/*
 * Fills a shared row with a like: nickname, content, and book name with date.
 */
package com.valvovio.pelvalia.my.adapter;

import com.valvovio.pelvalia.my.entity.Like;
import com.valvovio.pelvalia.my.databinding.ItemMyRowBinding;

import java.util.ArrayList;

public class LikeAdapter extends RowAdapter<Like> {
    public LikeAdapter(ArrayList<Like> items) {
        super(items);
    }

    @Override
    void show(ItemMyRowBinding row, Like item) {
        row.tvTitle.setText(item.getNick_name());
        row.tvContent.setText(item.getContent());
        // String joining shows a missing part as the text "null".
        row.tvTime.setText(item.getBook_name() + " " + item.getCreate_date());
    }
}
