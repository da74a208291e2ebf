/*
 * Binds the tab screen layout. It maps the HeadBar, TabLayout and ViewPager into public fields,
 * takes no variables and writes nothing on rebind, so it serves only to reach those views. bind()
 * builds it only for a view tagged as this layout's root.
 */
package com.valvovio.pelvalia.lib.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;

import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.lib.R;

/**
 * Binding of activity_tab: a HeadBar over tabs and their pager. No variables.
 */
public class ActivityTabBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final HeadBar headBar;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    private long mDirtyFlags = -1;

    static {
        // These ids come from the lib module's R and go to slots 1 to 3. Slot 0 is the root, hence
        // the size 4 below.
        sViewsWithIds.put(R.id.headBar, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    public ActivityTabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings reads the root's layout tag to place the root in slot 0. The next line
        // clears that tag, so a later bind on the same view throws.
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.headBar = (HeadBar) bindings[1];
        this.tabLayout = (TabLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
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
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the dirty flag, since there is nothing to bind.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityTabBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_tab_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTabBinding(bindingComponent, view);
    }
}
