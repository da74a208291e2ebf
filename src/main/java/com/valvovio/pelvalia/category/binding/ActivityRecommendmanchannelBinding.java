/*
 * Holds the views of the recommended men's channel layout: a swipe-refresh layout and its content
 * view, plus an ad block made of a layout, container, title, description and creative view. Like
 * the other activity bindings, it passes -1 for both variable slots.
 */
package com.valvovio.pelvalia.category.binding;

import android.databinding.DataBindingComponent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.databinding.RowBinding;

/** Binding of activity_recommendmanchannel.xml. */
public class ActivityRecommendmanchannelBinding extends RowBinding<Object> {
    public final SwipeRefreshLayout swipeRefresh;
    public final View contentLayout;
    public final ViewGroup adLayout;
    public final ViewGroup adContainer;
    public final TextView adTitle;
    public final TextView adDescription;
    public final View adCreativeView;

    public ActivityRecommendmanchannelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, -1, -1, 1, R.id.swipe_refresh, R.id.content_layout, R.id.ad_layout, R.id.ad_container, R.id.ad_title, R.id.ad_description, R.id.ad_creative_view);
        // Each index matches the id's place in the super call, from 1 to 7; adding an id means
        // casting it at the next index.
        swipeRefresh = (SwipeRefreshLayout) views[1];
        contentLayout = (View) views[2];
        adLayout = (ViewGroup) views[3];
        adContainer = (ViewGroup) views[4];
        adTitle = (TextView) views[5];
        adDescription = (TextView) views[6];
        adCreativeView = (View) views[7];
    }
}
