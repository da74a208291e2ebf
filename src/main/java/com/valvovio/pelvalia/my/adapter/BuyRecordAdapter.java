/*
 * Fills a shared row with a purchase: book name, a formatted line with chapter count and amount,
 * and the time.
 */
package com.valvovio.pelvalia.my.adapter;

import com.valvovio.pelvalia.my.R;
import com.valvovio.pelvalia.my.entity.OrderRecodInfo;
import com.valvovio.pelvalia.my.databinding.ItemMyRowBinding;

import java.util.ArrayList;

public class BuyRecordAdapter extends RowAdapter<OrderRecodInfo> {
    public BuyRecordAdapter(ArrayList<OrderRecodInfo> items) {
        super(items);
    }

    @Override
    void show(ItemMyRowBinding row, OrderRecodInfo item) {
        row.tvTitle.setText(item.getBook_name());
        // The string resource takes chapter count and amount in that order.
        row.tvContent.setText(row.getRoot().getContext().getString(R.string.buyrecord_row_text, item.getChapter_count(), item.getAmount()));
        row.tvTime.setText(item.getSubmit_time());
    }
}
