/*
 * Shows whole-book purchase records in the shared my/ row: show, which overrides RowAdapter, puts
 * the book name, amount and submit time into the row's title, content and time views.
 */
package com.valvovio.pelvalia.my.adapter;

import com.valvovio.pelvalia.my.entity.OrderRecodInfo;
import com.valvovio.pelvalia.my.databinding.ItemMyRowBinding;

import java.util.ArrayList;

public class WholeBookRecordAdapter extends RowAdapter<OrderRecodInfo> {
    public WholeBookRecordAdapter(ArrayList<OrderRecodInfo> items) {
        super(items);
    }

    @Override
    void show(ItemMyRowBinding row, OrderRecodInfo item) {
        row.tvTitle.setText(item.getBook_name());
        row.tvContent.setText(item.getAmount());
        row.tvTime.setText(item.getSubmit_time());
    }
}
