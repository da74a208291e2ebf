/*
 * Fills a shared row with a gift record: book name, amount and time.
 */
package com.valvovio.pelvalia.my.adapter;

import com.valvovio.pelvalia.my.entity.GiveRecordInfo;
import com.valvovio.pelvalia.my.databinding.ItemMyRowBinding;

import java.util.ArrayList;

public class GiveRecordAdapter extends RowAdapter<GiveRecordInfo> {
    public GiveRecordAdapter(ArrayList<GiveRecordInfo> items) {
        super(items);
    }

    @Override
    void show(ItemMyRowBinding row, GiveRecordInfo item) {
        row.tvTitle.setText(item.getBook_name());
        // The amount is shown as is, without unit or formatting.
        row.tvContent.setText(item.getAmount());
        row.tvTime.setText(item.getSubmit_time());
    }
}
