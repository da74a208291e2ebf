/*
 * Gives typed access to the views of the default-book layout through public final fields.
 * mapBindings walks the inflated view once and fills an array, guided by the static id table, and
 * the constructor casts each slot to its field's type. If the layout changes a view's type, the
 * cast fails with a ClassCastException when the binding is built. No variables are bound, so the
 * flag methods only track whether a rebind is pending. bind() rejects any view not tagged for this
 * layout.
 */
package com.valvovio.pelvalia.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;

public class ActivityBookDefaultBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 6 are for the six views with ids; slot 0 is the root, which is found by its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so the binding counts as pending from the moment it is created.
     */
    private long mDirtyFlags = -1;
    public final HeadBar headBar;
    public final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final RelativeLayout ryAddBookshelf;
    public final RelativeLayout ryDefault;
    public final TextView tvPath;
    public final TextView tvSend;

    static  {
        ActivityBookDefaultBinding.sViewsWithIds.put(R.id.headbar, 1);
        ActivityBookDefaultBinding.sViewsWithIds.put(R.id.tv_path, 2);
        ActivityBookDefaultBinding.sViewsWithIds.put(R.id.ry_default, 3);
        ActivityBookDefaultBinding.sViewsWithIds.put(R.id.recyclerview, 4);
        ActivityBookDefaultBinding.sViewsWithIds.put(R.id.ry_addbookshelf, 5);
        ActivityBookDefaultBinding.sViewsWithIds.put(R.id.tv_send, 6);
    }

    public ActivityBookDefaultBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root plus the six id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, ActivityBookDefaultBinding.sIncludes, ActivityBookDefaultBinding.sViewsWithIds);
        this.headBar = (HeadBar)bindings[1];
        this.rootLayout = (LinearLayout)bindings[0];
        // Here the root is exposed as a public field; its layout tag is cleared once it has been
        // mapped.
        this.rootLayout.setTag((Object)null);
        this.recyclerView = (RecyclerView)bindings[4];
        this.ryAddBookshelf = (RelativeLayout)bindings[5];
        this.ryDefault = (RelativeLayout)bindings[3];
        this.tvPath = (TextView)bindings[2];
        this.tvSend = (TextView)bindings[6];
        this.setRootTag(root);
        // Forces the first pass; executeBindings writes no views, so that pass only resets the
        // flags.
        this.invalidateAll();
    }

    /**
     * Marks the single dirty bit. There are no variables, so executeBindings() only clears it.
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
        // No observable fields were registered (count 0 above), so false is the only answer.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // No variable id is known to this binding, so every set is refused.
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

    public static ActivityBookDefaultBinding bind(final View view, final android.databinding.DataBindingComponent bindingComponent) {
        // On a mismatch it throws a RuntimeException that names the tag it found, so a wrong
        // layout fails here rather than inside a cast.
        if (!"layout/activity_bookdefault_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBookDefaultBinding(bindingComponent, view);
    }
}
