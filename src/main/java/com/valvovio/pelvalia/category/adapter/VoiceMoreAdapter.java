/*
 * Binds each audio-book row: it loads the cover image and builds a title that begins with a status
 * image. It also hides the divider on the first row. Which status image is used depends on the
 * item's is_finish value. Binding ids and the row layout are supplied to BaseRecyclerAdapter
 * through the overridden getters.
 */
package com.valvovio.pelvalia.category.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;

import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.ViewTypes;
import com.valvovio.pelvalia.category.binding.ItemVoiceMoreBinding;
import com.valvovio.pelvalia.category.entity.VoiceMoreInfo;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.lib.utils.ImageLoader;

import java.util.List;

public class VoiceMoreAdapter extends BaseRecyclerAdapter<VoiceMoreInfo> {
    private Context context;


    public VoiceMoreAdapter(Context context, List<VoiceMoreInfo> dataList) {
        super(dataList);
        this.context=context;
    }

    @Override
    protected int getVariableId() {
        return ViewTypes.item;
    }

    @Override
    protected int getEventVariableId() {
        return ViewTypes.event;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_voicemore;
    }

    @Override
    protected void bindData(ViewDataBinding binding, VoiceMoreInfo data) {
        ItemVoiceMoreBinding mBinding= (ItemVoiceMoreBinding) binding;

        ImageLoader.loadImage(data.getCover_url(), mBinding.coverImage);
        // Compared as "1".equals, so a null is_finish takes the else branch and shows the
        // unfinished mark.
        if ("1".equals(data.getIs_finish())){
            Drawable voiceStatusDrawabled= ContextCompat.getDrawable(context, R.mipmap.finish_true_sign);
            // The drawable gets its own intrinsic size as bounds; an ImageSpan sizes itself from
            // these bounds.
            voiceStatusDrawabled.setBounds(0,0,voiceStatusDrawabled.getIntrinsicWidth(),voiceStatusDrawabled.getIntrinsicHeight());
            // The title text comes from a format string resource with the book name inserted.
            SpannableString spannableString=new SpannableString(context.getString(R.string.voice_channel_name,data.getBook_name()));
            ImageSpan span=new ImageSpan(voiceStatusDrawabled, ImageSpan.ALIGN_BASELINE);
            // Characters 0 to 4 of the formatted title are drawn as the image, so the formatted
            // string must be at least four characters long or setSpan throws.
            spannableString.setSpan(span,0,4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mBinding.titleText.setText(spannableString);
        }else {
            Drawable voiceStatusDrawabled= ContextCompat.getDrawable(context, R.mipmap.finish_false_sign);
            voiceStatusDrawabled.setBounds(0,0,voiceStatusDrawabled.getIntrinsicWidth(),voiceStatusDrawabled.getIntrinsicHeight());
            SpannableString spannableString=new SpannableString(context.getString(R.string.voice_channel_name,data.getBook_name()));
            ImageSpan span=new ImageSpan(voiceStatusDrawabled, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(span,0,4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mBinding.titleText.setText(spannableString);

        }
        // Reference comparison with the first list item: the row holding that exact object gets an
        // invisible divider that still keeps its space, and every other row shows its divider.
        if(data==getItem(0)){
            mBinding.divider.setVisibility(View.INVISIBLE);
        }else{
            mBinding.divider.setVisibility(View.VISIBLE);
        }

    }

}
