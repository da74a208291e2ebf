/*
 * Gives typed access to the title text, RecyclerView and more button of the layout_recommend
 * layout. It declares no variables, so executeBindings only clears the dirty flag, and no view
 * gets content from this class. An adapter must be attached to recyclerView, and a listener to
 * moreButton, from outside.
 */
package com.valvovio.pelvalia.customdialog.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.customdialog.R;

public class LayoutRecommendBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 1 is titleText, slot 2 recyclerView and slot 3 moreButton. Slot 0, the root, has no id
     * entry and is found by its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView titleText;
    public final RecyclerView recyclerView;
    /**
     * Only bit 1 is used; -1 is replaced by 1 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public final ImageView moreButton;
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.iv_head, 1);
        sViewsWithIds.put(R.id.recyclerview, 2);
        sViewsWithIds.put(com.valvovio.pelvalia.R.id.bt_more, 3);
    }

    public LayoutRecommendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The four slots are the highest mapped slot, 3, plus one.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // The cast requires bt_more to be an ImageView in this layout; any other view type throws
        // during construction.
        this.moreButton = (ImageView) bindings[3];
        this.titleText = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 1 keeps hasPendingBindings true until the scheduled rebind clears it.
            this.mDirtyFlags = 1L;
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
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole binding step.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public static LayoutRecommendBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/layout_recommend_0"; any other tag, or none, throws.
        if ("layout/layout_recommend_0".equals(view.getTag())) {
            return new LayoutRecommendBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
