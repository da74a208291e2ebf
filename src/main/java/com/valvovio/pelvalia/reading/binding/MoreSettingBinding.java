/*
 * Holds typed references to the views of the extra reading settings screen: a head bar plus five
 * rows, each made of a row layout and a switch, three of which also carry a text label. bind
 * checks the root view's layout tag before building the binding. The constructor has mapBindings
 * collect all fifteen slots, copies them into public fields, and calls invalidateAll. No variables
 * are bound and no field is observed, so setVariable always returns false and executeBindings does
 * nothing but clear the dirty flags.
 */
package com.valvovio.pelvalia.reading.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.reading.R;

public class MoreSettingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final HeadBar headBar;
    public final SwitchCompat scAutoBuy;
    public final SwitchCompat scFullScreen;
    public final SwitchCompat scScreen;
    public final SwitchCompat scTypeface;
    public final SwitchCompat scVolume;
    public final TextView tvAutoBuy;
    public final TextView tvScreen;
    public final TextView tvTypeface;
    private final LinearLayout rootLayout;
    public final RelativeLayout rlAutoBuy;
    public final RelativeLayout rlFullScreen;
    public final RelativeLayout rlScreen;
    public final RelativeLayout rlTypeface;
    public final RelativeLayout rlVolume;
    private long dirtyFlags;

    static {
        // Each row's views take consecutive slots: for the auto-buy row, layout 12, label 13 and
        // switch 14. The volume and full-screen rows have only a layout and a switch.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headBar, 1);
        sViewsWithIds.put(R.id.more_setting_rl_volume, 2);
        sViewsWithIds.put(R.id.more_setting_sc_volume, 3);
        sViewsWithIds.put(R.id.more_setting_rl_full_screen, 4);
        sViewsWithIds.put(R.id.more_setting_sc_full_screen, 5);
        sViewsWithIds.put(R.id.more_setting_rl_typeface, 6);
        sViewsWithIds.put(R.id.more_setting_tv_typeface, 7);
        sViewsWithIds.put(R.id.more_setting_sc_typeface, 8);
        sViewsWithIds.put(R.id.more_setting_rl_screen, 9);
        sViewsWithIds.put(R.id.more_setting_tv_screen, 10);
        sViewsWithIds.put(R.id.more_setting_sc_screen, 11);
        sViewsWithIds.put(R.id.more_setting_rl_auto_buy, 12);
        sViewsWithIds.put(R.id.more_setting_tv_auto_buy, 13);
        sViewsWithIds.put(R.id.more_setting_sc_auto_buy, 14);
    }

    public MoreSettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // -1 marks every bit dirty, and invalidateAll immediately replaces it with 1.
        this.dirtyFlags = -1;
        // 15 is the root plus the fourteen mapped ids, one past the highest index used.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.headBar = (HeadBar) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root LinearLayout is private and reached only through the binding's own root view;
        // its layout tag is cleared once matched.
        this.rootLayout.setTag(null);
        this.rlAutoBuy = (RelativeLayout) bindings[12];
        this.rlFullScreen = (RelativeLayout) bindings[4];
        this.rlScreen = (RelativeLayout) bindings[9];
        this.rlTypeface = (RelativeLayout) bindings[6];
        this.rlVolume = (RelativeLayout) bindings[2];
        this.scAutoBuy = (SwitchCompat) bindings[14];
        this.scFullScreen = (SwitchCompat) bindings[5];
        this.scScreen = (SwitchCompat) bindings[11];
        this.scTypeface = (SwitchCompat) bindings[8];
        this.scVolume = (SwitchCompat) bindings[3];
        this.tvAutoBuy = (TextView) bindings[13];
        this.tvScreen = (TextView) bindings[10];
        this.tvTypeface = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This screen uses 1 as its full-invalidation value, whereas the item bindings use 2;
            // any nonzero value makes hasPendingBindings return true.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z = this.dirtyFlags != 0 ? true : false;
            return z;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted here, so any value passed in is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the same lock used by invalidateAll and
        // hasPendingBindings, so a concurrent invalidate is not half-seen; the copied value is not
        // used afterwards.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static MoreSettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this screen's layout tag is bound; any other tag, or none,
        // throws RuntimeException.
        if ("layout/activity_more_setting_0".equals(view.getTag())) {
            return new MoreSettingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
