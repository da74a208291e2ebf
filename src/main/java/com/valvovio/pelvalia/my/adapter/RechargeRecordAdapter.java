/*
 * Fills a shared row from a raw string map, with a missing key left as null.
 */
package com.valvovio.pelvalia.my.adapter;

import java.util.Map;
import com.valvovio.pelvalia.my.databinding.ItemMyRowBinding;

import java.util.ArrayList;

public class RechargeRecordAdapter extends RowAdapter<Map<String, String>> {
    public RechargeRecordAdapter(ArrayList<Map<String, String>> items) {
        super(items);
    }

    @Override
    void show(ItemMyRowBinding row, Map<String, String> item) {
        // Concatenation turns a missing key into the text "null".
        row.tvTitle.setText(item.get("pay_name") + " " + item.get("pay_money"));
        row.tvContent.setText(item.get("status"));
        row.tvTime.setText(item.get("submit_time"));
    }
}
