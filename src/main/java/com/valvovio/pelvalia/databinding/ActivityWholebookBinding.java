/*
 * Exposes the whole-book screen's two sort tabs as TextViews, read from views by position in the
 * order their ids are passed.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.valvovio.pelvalia.R;

/** Binding of activity_wholebook.xml: the two sort tabs. */
public class ActivityWholebookBinding extends RowBinding<Object> {
    public final TextView tvSort1;
    public final TextView tvSort2;

    public ActivityWholebookBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, -1, -1, 1, R.id.tv_sort1, R.id.tv_sort2);
        // The ids start at slot 1, so tv_sort1 is in views[1] and tv_sort2 in views[2], and slot 0
        // is not read.
        tvSort1 = (TextView) views[1];
        tvSort2 = (TextView) views[2];
    }
}
