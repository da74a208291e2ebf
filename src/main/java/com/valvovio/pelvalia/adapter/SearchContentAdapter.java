/*
 * Shows search results as book rows with a cover, a VIP badge, and a divider above every row
 * except the first. bindData casts each item to CommonBookInfo. bindBookInfo stores the row's
 * binding in the binding field before filling it. bindPosition reads that field after
 * super.bindPosition, so the divider update reaches the row just bound only when that call has
 * gone through bindData for it.
 */
package com.valvovio.pelvalia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.databinding.SearchContentBinding;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;
import com.valvovio.pelvalia.lib.utils.ImageLoader;

import java.util.List;

/**
 * 搜索内容adapter
 */

public class SearchContentAdapter extends BaseRecyclerAdapter
{
    SearchContentBinding binding;

    public SearchContentAdapter(Context context, List datas)
    {
        super(context, datas);
    }

    @Override
    protected int getVariableId()
    {
        return 14;
    }

    @Override
    protected int getEventVariableId()
    {
        return 16;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.item_searchcontent;
    }

    @Override
    protected void bindData(android.databinding.ViewDataBinding binding, Object data)
    {
        bindBookInfo(binding, (CommonBookInfo) data);
    }

    protected void bindBookInfo(android.databinding.ViewDataBinding viewBinding, CommonBookInfo data)
    {
        super.bindData(viewBinding, data);

        binding = (SearchContentBinding) viewBinding;

        // A null item still has its binding stored, so bindPosition can set the divider. The cover
        // and badge keep whatever the view showed before.
        if (data == null)
            return;

        ImageLoader.loadImage(data.getCover_url(), binding.coverImage);

        // Only the exact string "0" hides the badge; any other value shows it. Calling equals on a
        // null month_vip throws NullPointerException.
        if (data.getMonth_vip().equals("0"))
            binding.vipBadge.setVisibility(View.GONE);
        else binding.vipBadge.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindPosition(BaseViewHolder holder, int position)
    {
        super.bindPosition(holder, position);

        // The divider is hidden for position 0 and visible otherwise, so a recycled first-row view
        // does not carry its hidden divider to other rows.
        if (position == 0)
            binding.divider.setVisibility(View.INVISIBLE);
        else binding.divider.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindPosition((BaseViewHolder) holder, position);
    }
}
