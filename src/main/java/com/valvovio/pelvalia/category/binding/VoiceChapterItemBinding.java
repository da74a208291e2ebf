/*
 * Exposes the chapter name, release date and play status views of a voice chapter row; this class
 * sets no text itself, so whoever holds the binding fills them.
 */
package com.valvovio.pelvalia.category.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;
import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.ViewTypes;
import com.valvovio.pelvalia.databinding.RowBinding;

/** Binding of item_voicechapter.xml. */
public class VoiceChapterItemBinding extends RowBinding<Object> {
    public final TextView tvChapterName;
    public final TextView tvReleaseDate;
    public final TextView tvPlayStatus;

    public VoiceChapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, ViewTypes.item, ViewTypes.event, 1, R.id.tv_chapter_name, R.id.tv_release_date, R.id.tv_play_status);
        // This layout has no top line, so indices 1 to 3 map straight to the three ids passed to
        // super.
        tvChapterName = (TextView) views[1];
        tvReleaseDate = (TextView) views[2];
        tvPlayStatus = (TextView) views[3];
    }
}
