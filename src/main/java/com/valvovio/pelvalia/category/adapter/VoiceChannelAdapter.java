/*
 * Binds audio channel rows with a cover image, a title prefixed by a finished or unfinished sign,
 * a click count prefixed by an icon, and a top divider that is hidden on the first row. Both
 * labeled texts are built the same way. A string resource is formatted and wrapped in a
 * SpannableString, and then its first characters are replaced by an ImageSpan drawn from a mipmap
 * icon.
 */
package com.valvovio.pelvalia.category.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;

import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.ViewTypes;
import com.valvovio.pelvalia.category.binding.VoiceChannelItemBinding;
import com.valvovio.pelvalia.category.entity.VoiceChannelInfo;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.lib.utils.ImageLoader;

import java.util.List;

public class VoiceChannelAdapter extends BaseRecyclerAdapter<VoiceChannelInfo> {

    /**
     * The context is used to load the drawables and to format the string resources.
     */
    private Context context;

    public VoiceChannelAdapter(Context cxt, List<VoiceChannelInfo> datas) {
        super(datas);
        this.context = cxt;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_voicechannel;
    }

    @Override
    protected int getVariableId() {
        return ViewTypes.VOICE_CHANNEL;
    }

    @Override
    protected int getEventVariableId() {
        return ViewTypes.FOOTER;
    }

    @Override
    protected void bindData(ViewDataBinding binding, VoiceChannelInfo data) {
        VoiceChannelItemBinding mBinding = (VoiceChannelItemBinding) binding;
        ImageLoader.loadImage(data.getCover_url(), mBinding.ivCover);
        // The constant comes first, so a null is_finish counts as unfinished instead of throwing.
        // Only "1" counts as finished.
        if ("1".equals(data.getIs_finish())) {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.finish_true_sign);
            // An ImageSpan draws its drawable within the drawable's bounds, so the bounds are set
            // to the intrinsic size. Without them the bounds would be empty.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            SpannableString spannableString = new SpannableString(context.getString(R.string.voice_channel_name, data.getBook_name()));
            ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            // The icon covers characters 0 to 4 of the formatted name. If that text is shorter
            // than four characters, setSpan throws IndexOutOfBoundsException.
            spannableString.setSpan(imgSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mBinding.tvVoiceName.setText(spannableString);
        } else {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.finish_false_sign);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            SpannableString spannableString = new SpannableString(context.getString(R.string.voice_channel_name, data.getBook_name()));
            ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(imgSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mBinding.tvVoiceName.setText(spannableString);
        }

        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.voice_clicknum);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpannableString spannableString = new SpannableString(context.getString(R.string.clicknum_text, data.getAll_click()));
        ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // Here the icon covers characters 0 to 5 of the formatted click-count text, so that text
        // must be at least five characters long.
        spannableString.setSpan(imgSpan, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mBinding.tvClickNum.setText(spannableString);

        // The first row is found by reference against getItem(0). The divider hides only on the
        // row bound to that exact object.
        if (data == getItem(0)) {
            mBinding.viewTopLine.setVisibility(View.INVISIBLE);
        } else {
            mBinding.viewTopLine.setVisibility(View.VISIBLE);
        }

    }
}
