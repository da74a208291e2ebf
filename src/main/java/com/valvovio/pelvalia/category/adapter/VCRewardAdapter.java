/*
 * Binds reward rows with a nickname, a description whose score is colored with the primary color,
 * and the user's avatar. bindData hands off to bindRewardInfo, which runs the base binding and
 * stores the binding in a field. bindPosition reads that field after the base bindPosition to hide
 * the top divider on the first row. onBindViewHolder sends every bind through bindPosition.
 */
package com.valvovio.pelvalia.category.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.ViewTypes;
import com.valvovio.pelvalia.category.binding.VCRewardItemBinding;
import com.valvovio.pelvalia.category.entity.VCRewardInfo;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.utils.NetworkUtils;

import java.util.List;

public class VCRewardAdapter extends BaseRecyclerAdapter {

    Context context;
    VCRewardItemBinding binding;

    public VCRewardAdapter(Context context, List dataList) {
        super(context, dataList);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_vcbookreward;
    }

    @Override
    protected int getVariableId() {
        return ViewTypes.REWARD;
    }

    @Override
    protected void bindData(ViewDataBinding binding, Object data) {
        // Items are cast to VCRewardInfo, so an element of any other type fails here.
        bindRewardInfo(binding, (VCRewardInfo) data);
    }

    @Override
    public void bindPosition(BaseViewHolder holder, int position) {
        super.bindPosition(holder, position);
        // The divider uses the binding that bindRewardInfo stored last, so it reflects the row
        // bound most recently.
        if (position == 0) {
            binding.viewTopLine.setVisibility(View.INVISIBLE);
        } else {
            binding.viewTopLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPosition((BaseViewHolder) holder, position);
    }

    protected void bindRewardInfo(ViewDataBinding binding, VCRewardInfo data) {
        // super.bindData reaches the base implementation. Calling this class's bindData instead
        // would loop back into this method.
        super.bindData(binding, data);
        this.binding = (VCRewardItemBinding) binding;
        this.binding.tvNickName.setText(data.getNick_name());
        // The score is formatted into the reward_description1 string, and the colored span runs
        // from index 3 to 3 plus the score's length. For example, a score of "100" colors
        // characters 3 to 6. The color falls on the score only if the formatted text places it at
        // index 3.
        this.binding.tvRewardDescription.setText(NetworkUtils.getColorSpannable(ContextCompat.getColor(context, R.color.primary_color), context.getString(R.string.reward_description1, data.getScore()), 3, 3 + data.getScore().length()));
        ImageLoader.loadImage(data.getUser_image(), this.binding.ivUserAvatar);
    }
}
