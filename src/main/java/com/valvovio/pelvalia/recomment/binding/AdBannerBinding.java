/*
 * Binds the fragment_adbanner layout, which has no binding variables. The constructor maps the
 * view tree into a two-slot array and exposes the banner FrameLayout. Because nothing is bound, a
 * binding pass only clears the dirty flags. bind() checks the root's layout tag before building
 * the binding.
 */
package com.valvovio.pelvalia.recomment.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.valvovio.pelvalia.recomment.R;

public class AdBannerBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the mapBindings array; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner_layout, 1);
    }
    public final FrameLayout bannerLayout;
    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set. The constructor's invalidateAll() call replaces it with 0x1.
     */
    private long dirtyFlags = -1;
    public AdBannerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 bindings, 2 views, 0 includes
        super(bindingComponent, root, 0);
        // Array size 2 covers the root in slot 0 and the banner in slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.bannerLayout = (FrameLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // invalidate all bindings
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough because this layout has no variables to track separately.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // whether bindings are pending
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    // this layout has no variables
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
    }

    // execute bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Flags are cleared with nothing to apply, so hasPendingBindings() reports false afterwards until invalidateAll()
            // runs again.
            this.dirtyFlags = 0;
        }
    }
    /**
     * The root's tag must be exactly "layout/fragment_adbanner_0"; otherwise this throws
     * RuntimeException naming the tag it found.
     */
    public static AdBannerBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_adbanner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdBannerBinding(bindingComponent, view);
    }
}
