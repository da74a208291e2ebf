/*
 * Binds records of given books into one of two row layouts, chosen by whether the hosting context
 * is a GiveDetailActivity. getLayoutId and bindData make the same instanceof test, which keeps the
 * inflated layout and the binding class that bindData casts to matched. Both branches fill amount,
 * submit time and book name the same way. The context given to the constructor is kept for this
 * test and for resolving colors and strings.
 */
package com.valvovio.pelvalia.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.activity.GiveDetailActivity;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.databinding.GiveDetailBinding;
import com.valvovio.pelvalia.databinding.VcGiveDetailBinding;
import com.valvovio.pelvalia.entity.GiveDetailInfo;
import com.valvovio.pelvalia.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * 赠书记录adapter
 */

public class GiveDetailAdapter extends BaseRecyclerAdapter<GiveDetailInfo>
{
    Context context;

    @Override
    protected int getVariableId()
    {
        return 18;
    }

    @Override
    protected int getEventVariableId()
    {
        return 16;
    }

    public GiveDetailAdapter(Context context, ArrayList<GiveDetailInfo> datas)
    {
        super(datas);
        this.context = context;
    }

    @Override
    public int getLayoutId()
    {
        // This must agree with the test in bindData. item_givedetail pairs with GiveDetailBinding
        // and item_vcgivedetail with VcGiveDetailBinding, otherwise the cast there fails.
        return context instanceof GiveDetailActivity ? R.layout.item_givedetail : R.layout.item_vcgivedetail;
    }

    @Override
    protected void bindData(android.databinding.ViewDataBinding binding, GiveDetailInfo giveDetail)
    {
        super.bindData(binding, giveDetail);

        if (context instanceof GiveDetailActivity)
        {
            GiveDetailBinding mBinding = (GiveDetailBinding) binding;
            // The span colors characters from index 4 up to amount length + 4. For example, an
            // amount "50" spans indices 4 to 6, which covers the amount only if orderprice_text
            // puts it after four leading characters.
            mBinding.amountText.setText(NetworkUtils.getColorSpannable(ContextCompat.getColor(context, R.color.fourthtext_bg), context.getString(R.string.orderprice_text, giveDetail.getAmount()), 4, giveDetail.getAmount().length() + 4));
            mBinding.submitTimeText.setText(giveDetail.getSubmit_time());
            mBinding.bookNameText.setText(context.getString(R.string.givebook_text, giveDetail.getBook_name()));

            // Visibility is set in both branches because rows are recycled; a tag hidden for one
            // record would otherwise stay hidden for the next.
            if (giveDetail.getBook_name() == null)
                mBinding.bookNameTag.setVisibility(View.INVISIBLE);
            else
                mBinding.bookNameTag.setVisibility(View.VISIBLE);
        }
        else
        {
            VcGiveDetailBinding mBinding = (VcGiveDetailBinding) binding;
            // The span rule is the same as in the other branch: index 4 up to amount length + 4.
            mBinding.amountText.setText(NetworkUtils.getColorSpannable(ContextCompat.getColor(context, R.color.fourthtext_bg), context.getString(R.string.orderprice_text, giveDetail.getAmount()), 4, giveDetail.getAmount().length() + 4));
            mBinding.submitTimeText.setText(giveDetail.getSubmit_time());
            mBinding.bookNameText.setText(context.getString(R.string.givebook_text, giveDetail.getBook_name()));

            if (giveDetail.getBook_name() == null)
                mBinding.bookNameTag.setVisibility(View.INVISIBLE);
            else
                mBinding.bookNameTag.setVisibility(View.VISIBLE);
        }
    }
}
