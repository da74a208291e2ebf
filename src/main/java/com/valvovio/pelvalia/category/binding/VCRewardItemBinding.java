/*
 * Holds typed references to the four views of a reward row, taken from the view array that the
 * RowBinding base fills from the listed ids.
 */
package com.valvovio.pelvalia.category.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.ViewTypes;
import com.valvovio.pelvalia.databinding.RowBinding;

/** Binding of item_vcbookreward.xml. */
public class VCRewardItemBinding extends RowBinding<Object> {
    public final View viewTopLine;
    public final ImageView ivUserAvatar;
    public final TextView tvNickName;
    public final TextView tvRewardDescription;

    public VCRewardItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, ViewTypes.item, ViewTypes.event, 1, R.id.view_top_line, R.id.iv_user_avatar, R.id.tv_nick_name, R.id.tv_reward_description);
        // The views array is read from index 1 in the same order as the ids given to super, so
        // adding or reordering an id means shifting these indices.
        viewTopLine = (View) views[1];
        ivUserAvatar = (ImageView) views[2];
        tvNickName = (TextView) views[3];
        tvRewardDescription = (TextView) views[4];
    }
}
