/*
 * Binds a file row of the import list without variables. The constructor finds the icon, name,
 * size, time and checkbox views once through mapBindings, and callers set their contents directly.
 * The dirty flag only keeps the data binding cycle consistent: invalidateAll marks the binding
 * dirty and schedules a rebind, executeBindings changes no view and clears the flag, and
 * hasPendingBindings reports that flag.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovio.pelvalia.R;

/**
 * Views of item_file (a file row of the local import screen). No variables.
 */
public class FileItemBinding extends ViewDataBinding {
    /**
     * Maps each child id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * five ids need an array of 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * It starts at -1, so a check made before the constructor's invalidateAll already sees pending
     * work. After that it is only ever 1 or 0.
     */
    private long mDirtyFlags = -1;
    public final ImageView fileTypeIcon;
    public final TextView fileNameText;
    public final TextView fileSizeText;
    public final TextView fileTimeText;
    public final CheckBox checkBox;

    static {
        sViewsWithIds.put(R.id.iv_file_type, 1);
        sViewsWithIds.put(R.id.tv_file_name, 2);
        sViewsWithIds.put(R.id.tv_file_size, 3);
        sViewsWithIds.put(R.id.tv_file_time, 4);
        sViewsWithIds.put(R.id.cb_file, 5);
    }

    public FileItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.fileTypeIcon = (ImageView) bindings[1];
        this.fileNameText = (TextView) bindings[2];
        this.fileSizeText = (TextView) bindings[3];
        this.fileTimeText = (TextView) bindings[4];
        this.checkBox = (CheckBox) bindings[5];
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
        // No observable fields are bound, so no field change ever triggers a rebind.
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
        // This is false for every id, so setting a variable has no effect on the row.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
