/*
 * Fills a shared row with a reply notice, title built with a context, plus avatar, name and time.
 */
package com.valvovio.pelvalia.my.adapter;

import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.my.entity.ReplyData;
import com.valvovio.pelvalia.my.databinding.ItemMyRowBinding;

import java.util.ArrayList;

public class NotificationAdapter extends RowAdapter<ReplyData> {
    public NotificationAdapter(ArrayList<ReplyData> items) {
        super(items);
    }

    @Override
    void show(ItemMyRowBinding row, ReplyData item) {
        row.tvTitle.setText(item.getTitleStr(row.getRoot().getContext()));
        row.tvContent.setText(item.getContentStr());
        // A missing part shows as the text "null".
        row.tvTime.setText(item.getNick_name() + " " + item.getSubmit_time());
        ImageLoader.loadImage(item.getUser_image(), row.ivImage);
    }
}
