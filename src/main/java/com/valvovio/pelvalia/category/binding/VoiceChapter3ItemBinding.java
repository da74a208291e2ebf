/*
 * Binds a ChapterInfo to a catalog row by showing only its chapter name; the top line view is
 * exposed as a field but not set here.
 */
package com.valvovio.pelvalia.category.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;
import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.ViewTypes;
import com.valvovio.pelvalia.databinding.RowBinding;
import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;

/** Binding of item_voicechapter3.xml. */
public class VoiceChapter3ItemBinding extends RowBinding<ChapterInfo> {
    public final View viewTopLine;
    public final TextView tvChapterName;

    public VoiceChapter3ItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, ViewTypes.item, ViewTypes.event, 1, R.id.view_top_line, R.id.tv_chapter_name);
        viewTopLine = (View) views[1];
        tvChapterName = (TextView) views[2];
    }

    /**
     * Called with the row's item, which must be non-null because its name is read directly; a null
     * chapter name leaves the text view empty.
     */
    @Override
    protected void bindItem(ChapterInfo item) {
        tvChapterName.setText(item.getChapter_name());
    }
}
