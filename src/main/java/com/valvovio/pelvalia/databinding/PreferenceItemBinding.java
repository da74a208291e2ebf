/*
 * Maps the preference row's views through RowBinding's id-list constructor and binds no data. Both
 * vars are -1, so setVariable always returns false and the root never gets a click listener.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.valvovio.pelvalia.R;

/** Binding of item_preference.xml; no variables. */
public class PreferenceItemBinding extends RowBinding<Object> {
    public final ViewGroup itemContainer;
    public final View headerView;
    public final ImageView iconImage;
    public final CompoundButton preferenceButton;

    public PreferenceItemBinding(DataBindingComponent bindingComponent, View root) {
        // With first = 1, header_view, iv_icon and cb_preference go to slots 1, 2 and 3 of a
        // 4-slot array. Slot 0 holds the root, so the root must be a ViewGroup.
        super(bindingComponent, root, -1, -1, 1, R.id.header_view, R.id.iv_icon, R.id.cb_preference);
        itemContainer = (ViewGroup) views[0];
        headerView = (View) views[1];
        iconImage = (ImageView) views[2];
        preferenceButton = (CompoundButton) views[3];
    }
}
