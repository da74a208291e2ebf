/*
 * Lists rewards given to a book, each with the giver's name, avatar and an amount line.
 * onBindViewHolder sends each row to bindPosition. bindData casts the item to BookRewardInfo and
 * fills the row through bindRewardInfo, which also stores the row's binding in a field.
 * bindPosition then reads that field to hide the top line on the first row, so it depends on this
 * row's data having been bound during super.bindPosition.
 */
package com.valvovio.pelvalia.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.databinding.BookRewardItemBinding;
import com.valvovio.pelvalia.entity.BookRewardInfo;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.utils.NetworkUtils;

import java.util.List;

/**
 * 书籍打赏adapter
 */

public class RewardItemAdapter extends BaseRecyclerAdapter
{
    Context context;
    /**
     * Set by each bindRewardInfo call and read by bindPosition. It refers to the current row only
     * if super.bindPosition has already bound this row's data.
     */
    BookRewardItemBinding binding;

    public RewardItemAdapter(Context context, List datas)
    {
        super(context, datas);
        this.context = context;
    }

    @Override
    protected int getVariableId()
    {
        return 6;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.item_bookreward;
    }

    @Override
    protected void bindData(android.databinding.ViewDataBinding binding, Object data)
    {
        bindRewardInfo(binding, (BookRewardInfo) data);
    }

    protected void bindRewardInfo(android.databinding.ViewDataBinding viewBinding, BookRewardInfo rewardInfo)
    {
        super.bindData(viewBinding, rewardInfo);

        binding = (BookRewardItemBinding) viewBinding;

        binding.rewardNameText.setText(rewardInfo.getUser_name());
        // The span colors indices 3 up to amount length + 3. For example, amount "10" gives
        // indices 3 to 5.
        binding.rewardDescriptionText.setText(NetworkUtils.getColorSpannable(ContextCompat.getColor(context, R.color.primary_color), context.getString(R.string.reward_description1, rewardInfo.getAmount()), 3, rewardInfo.getAmount().length() + 3));
        ImageLoader.loadImage(rewardInfo.getUser_image(), binding.portraitImage);
    }

    @Override
    public void bindPosition(BaseViewHolder holder, int position)
    {
        super.bindPosition(holder, position);

        // The first row hides its top line so no line appears above the first entry. Other rows
        // set it visible again because recycled views may carry the hidden state.
        if (position == 0)
        {
            binding.topLine.setVisibility(View.INVISIBLE);
        }
        else
        {
            binding.topLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Every holder is cast to BaseViewHolder before bindPosition runs.
        bindPosition((BaseViewHolder) holder, position);
    }
}
