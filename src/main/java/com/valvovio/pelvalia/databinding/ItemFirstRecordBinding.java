/*
 * Binds a shelf row in edit mode. The constructor finds the divider, cover, progress and last-read
 * texts, panel, check tip and delete checkbox, and also keeps the root as rlBookshelf.
 * executeBindings touches no view, so the adapter fills every view. The dirty flag only keeps the
 * rebind cycle consistent.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.R;

/**
 * Views of item_first_record, the shelf row of BookshelfAdapter's edit branch. Variable 2 (bookData)
 * is accepted; the adapter fills the views itself.
 */
public class ItemFirstRecordBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    public final RelativeLayout rlBookshelf;
    public final View divider;
    public final ImageView coverImage;
    public final TextView progressText;
    public final TextView lastReadText;
    public final FrameLayout fyPanel;
    public final View checkTipView;
    public final RelativeLayout ryDelete;
    public final CheckBox cbDelete;

    static {
        // This order decides the indexes read in the constructor. Slot 0 is the root, so eight ids
        // need 9 entries.
        sViewsWithIds.put(R.id.vw_divider, 1);
        sViewsWithIds.put(R.id.iv_bookcover, 2);
        sViewsWithIds.put(R.id.tv_readprogress, 3);
        sViewsWithIds.put(R.id.tv_lastread, 4);
        sViewsWithIds.put(R.id.fy_panel, 5);
        sViewsWithIds.put(R.id.vw_checktip, 6);
        sViewsWithIds.put(R.id.ry_delete, 7);
        sViewsWithIds.put(R.id.cb_delete, 8);
    }

    public ItemFirstRecordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, null, sViewsWithIds);
        // Unlike the file and folder rows, the root is kept as a field. The layout's root must
        // therefore be a RelativeLayout, or construction throws ClassCastException.
        this.rlBookshelf = (RelativeLayout) bindings[0];
        this.rlBookshelf.setTag(null);
        this.divider = (View) bindings[1];
        this.coverImage = (ImageView) bindings[2];
        this.progressText = (TextView) bindings[3];
        this.lastReadText = (TextView) bindings[4];
        this.fyPanel = (FrameLayout) bindings[5];
        this.checkTipView = (View) bindings[6];
        this.ryDelete = (RelativeLayout) bindings[7];
        this.cbDelete = (CheckBox) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable 2 is reported as handled but never stored. A generic setVariable(2, book)
        // succeeds yet changes no view, and any other id returns false.
        return variableId == 2;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole bind step. hasPendingBindings then reports false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
