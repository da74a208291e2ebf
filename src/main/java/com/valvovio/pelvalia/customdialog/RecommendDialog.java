/*
 * A centered dialog without a title that lists recommended books in a three-column grid, using
 * RecommendBookAdapter over the supplied list. Its more button only dismisses it.
 */
package com.valvovio.pelvalia.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.valvovio.pelvalia.customdialog.adapter.RecommendBookAdapter;
import com.valvovio.pelvalia.customdialog.binding.LayoutRecommendBinding;
import com.valvovio.pelvalia.customdialog.data.WholeBookInfo;

import java.util.ArrayList;

public class RecommendDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private LayoutRecommendBinding binding;
    private RecommendBookAdapter adapter;

    public RecommendDialog(Context context, ArrayList<WholeBookInfo> datas, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.CENTER);
        this.context = context;
        // The layout is inflated with no parent and used as the whole content of the dialog.
        binding =
                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_recommend, null,
                        false);
        setContentView(binding.getRoot());
        adapter = new RecommendBookAdapter(context, datas);
        binding.recyclerView.setAdapter(adapter);
        // Three books fill each row; for example, seven books take three rows, with one book in
        // the last row.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        binding.moreButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The bt_more id must be the id of the bound moreButton, the only view wired to this
        // listener.
        if (v.getId() == R.id.bt_more) {
            dismiss();
        }
    }
}
