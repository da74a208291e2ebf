/*
 * Binds audio chapter rows with the chapter name, a formatted release time and a play-status
 * label. For each row, the chapter id is used to look up a stored play record. A status of 1 shows
 * a finished label, while status 0 or a missing record clears the label.
 */
package com.valvovio.pelvalia.category.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.ViewTypes;
import com.valvovio.pelvalia.category.binding.VoiceChapterItemBinding;
import com.valvovio.pelvalia.category.db.VoicePlayInfoStore;
import com.valvovio.pelvalia.category.entity.VoicePlayInfo;
import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.lib.utils.TimeUtils;

import java.util.List;

public class VoiceChapterAdapter extends BaseRecyclerAdapter<ChapterInfo> {

    private Context context;

    private VoicePlayInfoStore playInfoStore;

    public VoiceChapterAdapter(Context context, List<ChapterInfo> datas) {
        super(datas);
        this.context = context;
        // One store per adapter; bindData looks up each chapter's play state in it.
        playInfoStore = new VoicePlayInfoStore(context);
    }

    @Override
    protected int getVariableId() {
        return ViewTypes.VOICE_CHAPTER;
    }

    @Override
    protected int getEventVariableId() {
        return ViewTypes.FOOTER;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_voicechapter;
    }

    @Override
    protected void bindData(ViewDataBinding binding, ChapterInfo data) {
        VoiceChapterItemBinding mBinding = (VoiceChapterItemBinding) binding;
        mBinding.tvChapterName.setText(data.getChapter_name());
        // release_date must be a numeric string. Long.parseLong throws NumberFormatException on
        // null, empty or non-numeric text.
        mBinding.tvReleaseDate.setText(TimeUtils.formatTime(context, Long.parseLong(data.getRelease_date())));
        VoicePlayInfo playInfo = playInfoStore.getPlayInfo(data.getChapter_id());
        // The text is cleared when there is no record or the status is 0, so a recycled row does
        // not show an earlier chapter's label. A status other than 0 or 1 sets nothing.
        if (playInfo != null) {
            if (playInfo.getPlaystatus() == 0) {
                mBinding.tvPlayStatus.setText(null);
            } else if (playInfo.getPlaystatus() == 1) {
                mBinding.tvPlayStatus.setText("播完");
            }
        } else {
            mBinding.tvPlayStatus.setText(null);
        }
    }


}
