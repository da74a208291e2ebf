/*
 * Holds typed references to the views of one background choice item, a background view and a check
 * mark. bind checks the root's layout tag, and the constructor has mapBindings collect three
 * slots, copies them into fields and schedules a rebind. No variables are bound, so
 * executeBindings only clears the dirty flags.
 */
package com.valvovio.pelvalia.reading.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valvovio.pelvalia.reading.R;

public class ReadBgItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final View bgView;
    public final ImageView ivChecked;
    private final FrameLayout rootLayout;
    private long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the FrameLayout root, so the two mapped ids take slots 1 and 2.
        sViewsWithIds.put(R.id.bg_view, 1);
        sViewsWithIds.put(R.id.iv_checked, 2);
    }

    public ReadBgItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // -1 marks every bit dirty, and invalidateAll then replaces it with 1.
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bgView = (View) bindings[1];
        this.ivChecked = (ImageView) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's layout tag is cleared once it has been matched.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // No variable id is accepted; any value passed in is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ReadBgItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag differs, or that has no tag, makes this throw RuntimeException.
        if ("layout/item_read_bg_0".equals(view.getTag())) {
            return new ReadBgItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
