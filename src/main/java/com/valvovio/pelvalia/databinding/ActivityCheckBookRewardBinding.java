/*
 * Wraps the check-book-reward layout, exposing its list view through a public field while keeping
 * the root private. The binding has no variables, so its flag methods only track that a rebind was
 * requested.
 */
package com.valvovio.pelvalia.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.valvovio.pelvalia.R;

public class ActivityCheckBookRewardBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final RecyclerView recyclerView;

    static  {
        // The list takes slot 1; slot 0 is the root, found by its tag.
        ActivityCheckBookRewardBinding.sViewsWithIds.put(R.id.recyclerview, 1);
    }

    public ActivityCheckBookRewardBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the list.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, ActivityCheckBookRewardBinding.sIncludes, ActivityCheckBookRewardBinding.sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the root's layout tag once mapped; setRootTag below links this binding to the
        // root.
        this.rootLayout.setTag((Object)null);
        this.recyclerView = (RecyclerView)bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Replaces the initial -1 with 1 and requests a rebind; executeBindings then just resets the
     * flag to 0.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a rebind was requested and has not run yet.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // no bound variables; only the dirty flags are cleared
        long mDirtyFlags = 0;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityCheckBookRewardBinding bind(final View view, final android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged for this layout is accepted; any other tag, or none, throws.
        if (!"layout/activity_checkbookreward_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCheckBookRewardBinding(bindingComponent, view);
    }
}
