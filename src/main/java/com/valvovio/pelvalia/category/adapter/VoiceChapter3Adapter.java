/*
 * Binds chapter rows by setting only a top divider. The divider is hidden for the row whose item
 * is the same object that getItem(0) returns, and shown for all others. Both states are set
 * explicitly, so a recycled row never keeps the previous row's divider.
 */
package com.valvovio.pelvalia.category.adapter;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.ViewTypes;
import com.valvovio.pelvalia.category.binding.VoiceChapter3ItemBinding;
import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;

import java.util.List;

public class VoiceChapter3Adapter extends BaseRecyclerAdapter<ChapterInfo> {

    public VoiceChapter3Adapter(List<ChapterInfo> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_voicechapter3;
    }

    @Override
    protected int getVariableId() {
        return ViewTypes.VOICE_CHAPTER_3;
    }

    @Override
    protected int getEventVariableId() {
        return ViewTypes.FOOTER;
    }

    @Override
    protected void bindData(ViewDataBinding binding, ChapterInfo data) {
        VoiceChapter3ItemBinding mBinding = (VoiceChapter3ItemBinding) binding;
        // The comparison is by reference, so an equal but separate object at another position
        // still gets the divider.
        if (data == getItem(0)) {
            mBinding.viewTopLine.setVisibility(View.INVISIBLE);
        } else {
            mBinding.viewTopLine.setVisibility(View.VISIBLE);
        }
    }
}
