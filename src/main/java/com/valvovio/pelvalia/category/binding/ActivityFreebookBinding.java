/*
 * Holds the views of the free-book activity layout: a swipe-refresh layout and its content view.
 * Like the other activity bindings, it passes -1 for both variable slots.
 */
package com.valvovio.pelvalia.category.binding;

import android.databinding.DataBindingComponent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.databinding.RowBinding;

/** Binding of activity_freebook.xml. */
public class ActivityFreebookBinding extends RowBinding<Object> {
    public final SwipeRefreshLayout swipeRefresh;
    public final View contentLayout;

    public ActivityFreebookBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, -1, -1, 1, R.id.swipe_refresh, R.id.content_layout);
        // Index 1 is the first id in the super call and index 2 the second.
        swipeRefresh = (SwipeRefreshLayout) views[1];
        contentLayout = (View) views[2];
    }
}
