/*
 * Turns SameNameComic items into rows of the item_voicemore layout, loading each cover image and
 * setting the book name as the title.
 */
package com.valvovio.pelvalia.category.comic.adapter;

import android.databinding.ViewDataBinding;

import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.ViewTypes;
import com.valvovio.pelvalia.category.binding.ItemVoiceMoreBinding;
import com.valvovio.pelvalia.category.comic.entity.SameNameComic;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.lib.utils.ImageLoader;

import java.util.List;

/** Comic rows (cover and name) on the voice-more row layout; a tap reports the comic. */
public class ComicListAdapter extends BaseRecyclerAdapter<SameNameComic> {

    public ComicListAdapter(List<SameNameComic> datas) {
        super(datas);
    }

    /**
     * The cast in bindData relies on this layout producing ItemVoiceMoreBinding, so changing the
     * layout means changing that cast too.
     */
    @Override
    public int getLayoutId() {
        return R.layout.item_voicemore;
    }

    @Override
    protected int getVariableId() {
        return ViewTypes.item;
    }

    @Override
    protected int getEventVariableId() {
        return ViewTypes.FOOTER;
    }

    /**
     * Called per row with the binding of getLayoutId; the cover load is handed to ImageLoader, and
     * the title is set straight from the book name.
     */
    @Override
    protected void bindData(ViewDataBinding binding, SameNameComic data) {
        ItemVoiceMoreBinding mBinding = (ItemVoiceMoreBinding) binding;
        ImageLoader.loadImage(data.getCover_url(), mBinding.coverImage);
        mBinding.titleText.setText(data.getBook_name());
    }
}
