/*
 * Binds the fragment_recommend layout, which has no binding variables. The constructor maps the
 * view tree into seven slots and exposes the header, title, main frame, recommendation list and
 * footer views as fields. invalidateAll sets one dirty bit, and a binding pass only clears it,
 * because no view takes bound data. bind() accepts only a root tagged for this layout.
 */
package com.valvovio.pelvalia.recomment.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.recomment.R;
import com.valvovio.pelvalia.recomment.lib.RecommentRecyclerView;

public class RecommendFragmentBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 go to these ids in order and must match the casts in the constructor; slot
        // 0 is the root.
        sViewsWithIds.put(R.id.ry_head, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.fy_main, 3);
        sViewsWithIds.put(R.id.lv_recommend, 4);
        sViewsWithIds.put(R.id.ry_foot, 5);
        sViewsWithIds.put(R.id.foot_text, 6);
    }
    public final TextView footText;
    public final FrameLayout mainLayout;
    public final RecommentRecyclerView recommendList;
    private final LinearLayout rootLayout;
    public final RelativeLayout footLayout;
    public final RelativeLayout headLayout;
    public final TextView titleText;
    /**
     * Starts with every bit set. invalidateAll() in the constructor replaces it with 0x1, and executeBindings() resets it to
     * 0.
     */
    private long dirtyFlags = -1;
    public RecommendFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 bindings, 7 views, 0 includes
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six ids listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.footText = (TextView) bindings[6];
        this.mainLayout = (FrameLayout) bindings[3];
        this.recommendList = (RecommentRecyclerView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.footLayout = (RelativeLayout) bindings[5];
        this.headLayout = (RelativeLayout) bindings[1];
        this.titleText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    // invalidate all bindings
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit suffices because there is nothing to track per variable.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // whether bindings are pending
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so this never reports a change.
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
        // Any id is rejected with false, since the layout declares no variables.
        boolean variableSet = false;
        return variableSet;
    }

    // execute bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Nothing is applied after clearing, so hasPendingBindings() stays false until
            // invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }
    public static RecommendFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException with the found tag if the view is not tagged
        // "layout/fragment_recommend_0".
        if (!"layout/fragment_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecommendFragmentBinding(bindingComponent, view);
    }
}
