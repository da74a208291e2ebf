/*
 * Shows a reward ranking with three row styles: the first entry, the second and third, and
 * everyone else. getItemViewType maps a position to a type and records it in the viewType and
 * position fields. getLayoutId, getVariableId and bindData take no position and read those fields
 * instead, so they reflect whichever position getItemViewType saw last. That is why bindPosition
 * calls getItemViewType for the row being bound before handing over to the base adapter.
 */
package com.valvovio.pelvalia.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.databinding.RewardCommonBinding;
import com.valvovio.pelvalia.databinding.RewardFirstBinding;
import com.valvovio.pelvalia.databinding.RewardSecondBinding;
import com.valvovio.pelvalia.entity.BookRewardCheck;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.utils.NetworkUtils;

import java.util.List;

/**
 * 打赏榜
 */

public class RewardCheckAdapter extends BaseRecyclerAdapter<BookRewardCheck>
{
    /**
     * Shared by the layout, variable-id and binding methods. It holds the type of the last
     * position passed to getItemViewType.
     */
    private int viewType;
    /**
     * Updated only for positions 1 and up; for the first entry it keeps its previous value, which
     * bindData does not read in that case.
     */
    private int position;
    private Context context;

    @Override
    public int getItemViewType(int position)
    {
        // 4096: 第一名，4097: 第二、三名，4098: 其余名次
        if (position == 0) viewType = 4096;
        else if (position == 1 || position == 2)
        {
            viewType = 4097;
            // Kept so bindData can tell second place (position 1) from third place (position 2).
            this.position = position;
        }
        else
        {
            viewType = 4098;
            this.position = position;
        }

        return viewType;
    }

    public RewardCheckAdapter(Context context, List<BookRewardCheck> datas)
    {
        super(datas);
        this.context = context;
    }

    @Override
    public void bindPosition(BaseViewHolder holder, int position)
    {
        // The row being bound sets the type and position that getVariableId and bind read.
        getItemViewType(position);
        super.bindPosition(holder, position);
    }

    @Override
    public int getLayoutId()
    {
        int layoutId = R.layout.reward_common;

        // The default reward_common is returned only if viewType holds none of the three values,
        // for example before getItemViewType has run.
        switch (viewType)
        {
            case 4096:
                layoutId = R.layout.reward_first;
                break;
            case 4097:
                layoutId = R.layout.reward_second;
                break;
            case 4098:
                layoutId = R.layout.reward_common;
                break;
        }
        return layoutId;
    }

    @Override
    protected int getVariableId()
    {
        int variableId = 32;

        switch (viewType)
        {
            case 4096:
                variableId = 31;
                break;
            case 4097:
                variableId = 33;
                break;
            case 4098:
                variableId = 32;
                break;
        }

        return variableId;
    }

    @Override
    protected void bindData(android.databinding.ViewDataBinding binding, BookRewardCheck data)
    {
        switch (viewType)
        {
            case 4096:
                RewardFirstBinding binding1 = (RewardFirstBinding) binding;
                ImageLoader.loadImage(data.getUser_image(), binding1.portraitImage);
                // The span colors characters from index 3 up to amount length + 3. For amount
                // "200" that is indices 3 to 6, which matches the amount only if the consume
                // string has three characters before it.
                binding1.amountText.setText(NetworkUtils.getColorSpannable(ContextCompat.getColor(context, R.color.primary_color), context.getString(R.string.consume, data.getAmount()), 3, data.getAmount().length() + 3));

                // The badge is set visible or gone on every bind, so a reused view never keeps the
                // previous user's state.
                if (data.isUser_vip()) binding1.monthSign.setVisibility(View.VISIBLE);
                else binding1.monthSign.setVisibility(View.GONE);

                break;
            case 4097:
                RewardSecondBinding binding2 = (RewardSecondBinding) binding;
                ImageLoader.loadImage(data.getUser_image(), binding2.circleImageView);
                binding2.thAmount.setText(NetworkUtils.getColorSpannable(ContextCompat.getColor(context, R.color.primary_color), context.getString(R.string.consume, data.getAmount()), 3, data.getAmount().length() + 3));

                // Positions 1 and 2 share a layout and differ only in label and medal icon. Both
                // are set every time because a view may be reused between the two positions.
                if (position == 2)
                {
                    binding2.tvRank.setText("第三名");
                    binding2.ivRank.setImageResource(R.mipmap.icon_third);
                }
                else
                {
                    binding2.tvRank.setText(R.string.reward_second_place);
                    binding2.ivRank.setImageResource(R.mipmap.icon_second);
                }

                if (data.isUser_vip()) binding2.monthSign.setVisibility(View.VISIBLE);
                else binding2.monthSign.setVisibility(View.GONE);
                break;
            case 4098:
                RewardCommonBinding binding3 = (RewardCommonBinding) binding;
                ImageLoader.loadImage(data.getUser_image(), binding3.circleImageView);
                binding3.thAmount.setText(NetworkUtils.getColorSpannable(ContextCompat.getColor(context, R.color.primary_color), context.getString(R.string.consume, data.getAmount()), 3, data.getAmount().length() + 3));
                // Ranks are 1-based: position 3 shows rank 4, and position 9 shows rank 10.
                binding3.tvRank.setText(context.getString(R.string.reward_rank, String.valueOf(position + 1)));

                if (data.isUser_vip()) binding3.monthSign.setVisibility(View.VISIBLE);
                else binding3.monthSign.setVisibility(View.GONE);
                break;
        }
    }
}
