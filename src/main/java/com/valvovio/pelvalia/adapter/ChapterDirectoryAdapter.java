/*
 * Binds chapter rows for a chapter list through the shared data-binding base adapter, which is
 * given the item layout and two binding variable ids; the only hand-written binding is each
 * chapter's paid or free label.
 */
package com.valvovio.pelvalia.adapter;

import android.databinding.ViewDataBinding;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.databinding.BookDirectoryItemBinding;

import java.util.List;

public class ChapterDirectoryAdapter extends BaseRecyclerAdapter<ChapterInfo> {

    public ChapterDirectoryAdapter(List<ChapterInfo> datas) {
        super(datas);
    }

    @Override
    protected int getVariableId() {
        return 9;
    }

    @Override
    protected int getEventVariableId() {
        return 16;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bookdirectory;
    }

    @Override
    protected void bindData(ViewDataBinding binding, ChapterInfo data) {
        BookDirectoryItemBinding mBinding = (BookDirectoryItemBinding) binding;
        // Only is_vip equal to 1 shows "VIP"; any other value, 0 included, shows the free label.
        if (data.getIs_vip() == 1){
            mBinding.chapterTypeText.setText("VIP");
        }else {
            mBinding.chapterTypeText.setText("免费");
        }
    }
}
