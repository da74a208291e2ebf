/*
 * Typed view holder for a voice channel row: the RowBinding base resolves the top line, cover,
 * name and click-count views from their ids, and this class exposes them as fields.
 */
package com.valvovio.pelvalia.category.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.ViewTypes;
import com.valvovio.pelvalia.databinding.RowBinding;

/** Binding of item_voicechannel.xml. */
public class VoiceChannelItemBinding extends RowBinding<Object> {
    public final View viewTopLine;
    public final ImageView ivCover;
    public final TextView tvVoiceName;
    public final TextView tvClickNum;

    public VoiceChannelItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, ViewTypes.item, ViewTypes.event, 1, R.id.view_top_line, R.id.iv_cover, R.id.tv_voice_name, R.id.tv_click_num);
        // Indices start at 1 and follow the id order passed to super; a cast fails if a layout id
        // points at a different view type.
        viewTopLine = (View) views[1];
        ivCover = (ImageView) views[2];
        tvVoiceName = (TextView) views[3];
        tvClickNum = (TextView) views[4];
    }
}
