package com.valvovio.pelvalia.recomment.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.recomment.R;

/**
 * Label row, layout/item_fourth_recommend_0: a rank or category label before the book name.
 */
public class TopFourRecommendItemBinding extends StoreBinding {
    public final LinearLayout rootLayout;
    public final TextView rankText;

    public TopFourRecommendItemBinding(DataBindingComponent component, View root) {
        super(component, root, R.id.tv_rank_label);
        rootLayout = (LinearLayout) views[0];
        rankText = (TextView) views[3];
    }
}
