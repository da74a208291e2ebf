/*
 * Holds typed references to the views of a chapter list item row. bind accepts only a root view
 * carrying this layout's tag. The constructor has mapBindings collect the views into an array,
 * copies them into public fields and schedules a rebind. Since no variable is stored or observed,
 * executeBindings only takes and clears the dirty flags.
 */
package com.valvovio.pelvalia.reading.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.reading.R;

public class ChapterListItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout itemChapterLinear;
    public final TextView tvItemChapterName;
    public final TextView tvItemChapterTips;
    public final RelativeLayout rootLayout;
    private long dirtyFlags;

    static {
        // Slot numbers start at 1 because slot 0 holds the root RelativeLayout; for example,
        // tv_item_chapter_tips goes to slot 3 and is read as bindings[3].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_chapter_linear, 1);
        sViewsWithIds.put(R.id.tv_item_chapter_name, 2);
        sViewsWithIds.put(R.id.tv_item_chapter_tips, 3);
    }

    public ChapterListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // -1 sets every bit, and invalidateAll then narrows it to 2; either nonzero value makes
        // hasPendingBindings return true.
        this.dirtyFlags = -1;
        // Four slots hold the root and the three mapped ids; a new id would need a new slot and a
        // larger size here.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.itemChapterLinear = (LinearLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Unlike the other item bindings, this root layout is a public field, so callers can reach
        // the whole row.
        this.rootLayout.setTag(null);
        this.tvItemChapterName = (TextView) bindings[2];
        this.tvItemChapterTips = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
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
        boolean z = true;
        switch (variableId) {
            // Variable id 9 is accepted but discarded; every other id returns false.
            case 9:
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ChapterListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag does not match, including one with no tag, makes this throw
        // RuntimeException.
        if ("layout/item_chapter_list_info_0".equals(view.getTag())) {
            return new ChapterListItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
