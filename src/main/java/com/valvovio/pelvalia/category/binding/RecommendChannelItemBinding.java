/*
 * Binds one recommended-channel row, typed to ChannelRemmend, holding its background image and
 * name. bindItem receives each row's item and writes only the channel name; nothing here loads the
 * background image.
 */
package com.valvovio.pelvalia.category.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.ViewTypes;
import com.valvovio.pelvalia.databinding.RowBinding;
import com.valvovio.pelvalia.category.entity.ChannelRemmend;

/** Binding of item_recommend_channel.xml. */
public class RecommendChannelItemBinding extends RowBinding<ChannelRemmend> {
    public final ImageView ivChannelBackground;
    public final TextView tvChannelName;

    public RecommendChannelItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, ViewTypes.item, ViewTypes.event, 1, R.id.iv_channel_background, R.id.tv_channel_name);
        // Indices follow the id order in the super call, so the image is at 1 and the name at 2.
        ivChannelBackground = (ImageView) views[1];
        tvChannelName = (TextView) views[2];
    }

    @Override
    protected void bindItem(ChannelRemmend item) {
        tvChannelName.setText(item.getChannel_name());
    }
}
