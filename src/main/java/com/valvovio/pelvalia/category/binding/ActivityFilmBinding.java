/*
 * Holds the views of the film activity layout: a swipe-refresh layout and its content view. It
 * passes -1 for both variable slots, where the item bindings pass ViewTypes.item and
 * ViewTypes.event.
 */
package com.valvovio.pelvalia.category.binding;

import android.databinding.DataBindingComponent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.databinding.RowBinding;

/** Binding of activity_film.xml. */
public class ActivityFilmBinding extends RowBinding<Object> {
    public final SwipeRefreshLayout refreshLayout;
    public final View contentLayout;

    public ActivityFilmBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, -1, -1, 1, R.id.refresh_layout, R.id.content_layout);
        // The views indices follow the order of the ids in the super call, starting at 1.
        refreshLayout = (SwipeRefreshLayout) views[1];
        contentLayout = (View) views[2];
    }
}
