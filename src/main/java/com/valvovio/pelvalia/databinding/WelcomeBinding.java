/*
 * Standalone binding of the welcome fragment, whose whole layout is one ImageView. It maps that
 * view, takes no variables and writes nothing on rebind, so its only use is to expose ivWelcome.
 * bind() checks the root tag before building it.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

public class WelcomeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView ivWelcome;
    private long mDirtyFlags = -1;

    public WelcomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // With no ids and size 1, the only slot is the root itself, found through its layout tag.
        // The layout root must therefore be the ImageView.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.ivWelcome = (ImageView) bindings[0];
        // Clears the tag that mapBindings just read. A second bind on the same view then fails its
        // tag check.
        this.ivWelcome.setTag(null);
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
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static WelcomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // For example, a view tagged layout/fragment_welcome_0 binds. Once bound, its tag is null
        // and this check throws.
        if ("layout/fragment_welcome_0".equals(view.getTag())) {
            return new WelcomeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
