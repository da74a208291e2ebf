package com.valvovio.pelvalia.category.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.entity.ChannelRemmend;

/** Binding of item_recommend_channel.xml. */
public class RecommendChannelItemBinding extends PlainBinding {
    public final ImageView ivChannelBackground;
    public final TextView tvChannelName;

    public RecommendChannelItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, R.id.iv_channel_background, R.id.tv_channel_name);
        ivChannelBackground = (ImageView) views[1];
        tvChannelName = (TextView) views[2];
    }

    @Override
    protected void showItem(Object item) {
        tvChannelName.setText(((ChannelRemmend) item).getChannel_name());
    }
}
