/*
 * Binds a folder row of the import list without variables. Only the folder icon and name are
 * looked up. The bind cycle only sets and clears a dirty flag: invalidateAll sets it to 1 and asks
 * for a rebind, and executeBindings resets it to 0 without touching a view.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovio.pelvalia.R;

/**
 * Views of item_fold (a folder row of the local import screen). No variables.
 */
public class FolderItemBinding extends ViewDataBinding {
    /**
     * Two ids fill slots 1 and 2 after the root in slot 0, which is why the constructor asks
     * mapBindings for 3 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 means dirty before the first invalidateAll, so hasPendingBindings is true from the start.
     */
    private long mDirtyFlags = -1;
    public final ImageView folderIcon;
    public final TextView folderNameText;

    static {
        sViewsWithIds.put(R.id.iv_folder, 1);
        sViewsWithIds.put(R.id.tv_folder_name, 2);
    }

    public FolderItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.folderIcon = (ImageView) bindings[1];
        this.folderNameText = (TextView) bindings[2];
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
        // No observables exist, so a change never marks the row dirty.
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
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole bind step, and the views keep whatever the caller
            // wrote.
            mDirtyFlags = 0;
        }
    }
}
