/*
 * Gives typed access to the head image, finish button, RecyclerView and more button of the
 * layout_recommend_whole layout. No variables are declared, so setVariable rejects every id and
 * executeBindings only clears the dirty flag. The list's adapter and the button listeners are not
 * set here; they go on the public fields from outside. The constructor finds the views once with
 * mapBindings, then calls invalidateAll to schedule a rebind.
 */
package com.valvovio.pelvalia.customdialog.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvovio.pelvalia.customdialog.R;

public class LayoutRecommendWholeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 hold the head image, finish button, recycler view and more button. Slot 0, the
     * root, is found by its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Here bt_more is cast to Button, while LayoutRecommendBinding casts the same id to ImageView,
     * so each cast depends on the layout being bound.
     */
    public final Button moreButton;
    public final RecyclerView recyclerView;
    public final ImageView finishButton;
    public final ImageView headImage;
    /**
     * Only bit 1 is used; -1 is replaced by 1 in invalidateAll during construction.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        // The ids mix this module's R with com.valvovio.pelvalia.R, and each must resolve to the id
        // used in the layout.
        sViewsWithIds.put(R.id.iv_head, 1);
        sViewsWithIds.put(R.id.iv_finish, 2);
        sViewsWithIds.put(R.id.recyclerview, 3);
        sViewsWithIds.put(com.valvovio.pelvalia.R.id.bt_more, 4);
    }

    public LayoutRecommendWholeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The five slots are the highest mapped slot, 4, plus one.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.moreButton = (Button) bindings[4];
        this.finishButton = (ImageView) bindings[2];
        this.headImage = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared after lookup, and the root itself stays private behind
        // getRoot().
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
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
        // No variables are declared, so every id returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole binding step.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public static LayoutRecommendWholeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/layout_recommend_whole_0"; any other tag, or none,
        // throws.
        if ("layout/layout_recommend_whole_0".equals(view.getTag())) {
            return new LayoutRecommendWholeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
