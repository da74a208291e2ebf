/*
 * Exposes the ad row's root, container, title, description and creative views as fields, picked by
 * position from the views array; no item data is bound here.
 */
package com.valvovio.pelvalia.recomment.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.databinding.RowBinding;
import com.valvovio.pelvalia.recomment.R;

/**
 * Feed-ad row, layout/listitem_ad_video_0. It takes no variables: the ad SDK fills and handles it.
 */
public class AdItemBinding extends RowBinding<Object> {
    public final RelativeLayout adRoot;
    public final FrameLayout adContainer;
    public final TextView titleText;
    public final TextView descriptionText;
    public final View creativeView;

    public AdItemBinding(DataBindingComponent component, View root) {
        // Both variable ids are -1, unlike the book rows; the casts from index 3 on follow the
        // order of the ids passed here, so reordering the ids means changing the indices.
        super(component, root, -1, -1, 3, R.id.iv_listitem_video, R.id.tv_listitem_ad_title, R.id.tv_listitem_ad_desc, R.id.btn_listitem_creative);
        adRoot = (RelativeLayout) views[0];
        adContainer = (FrameLayout) views[3];
        titleText = (TextView) views[4];
        descriptionText = (TextView) views[5];
        creativeView = (View) views[6];
    }
}
