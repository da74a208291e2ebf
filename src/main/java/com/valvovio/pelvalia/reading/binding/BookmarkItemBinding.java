/*
 * Holds typed references to the views of a bookmark list item. bind checks the root view's layout
 * tag and builds the binding. The constructor has mapBindings collect the views into an array and
 * copies four of them into public fields, then calls invalidateAll to schedule a rebind. No
 * variable feeds any view expression, so executeBindings only clears the dirty flags and
 * onFieldChange observes nothing.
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

public class BookmarkItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout lyItemMark;
    public final TextView tvChapterIndex;
    public final TextView tvReadTime;
    public final TextView tvStart;
    private final RelativeLayout rootLayout;
    private long dirtyFlags;

    static {
        // Maps each view id to its slot in the array from mapBindings. Slot 0 is reserved for the
        // root, so ly_item_mark lands in slot 1 and the constructor reads it as bindings[1].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ly_item_mark, 1);
        sViewsWithIds.put(R.id.tv_start, 2);
        sViewsWithIds.put(R.id.tv_chapterindex, 3);
        sViewsWithIds.put(R.id.tv_read_time, 4);
    }

    public BookmarkItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set; invalidateAll then replaces this with 2, and
        // hasPendingBindings stays true until executeBindings resets it to 0.
        this.dirtyFlags = -1;
        // The array size is 5: the root plus the four mapped ids, one past the highest index used.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.lyItemMark = (LinearLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's layout tag is cleared once it has been matched, so the tag is not reused by
        // another binding.
        this.rootLayout.setTag(null);
        this.tvChapterIndex = (TextView) bindings[3];
        this.tvReadTime = (TextView) bindings[4];
        this.tvStart = (TextView) bindings[2];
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
            // Only variable id 4 is accepted, and its value is never stored. Any other id returns
            // false.
            case 4:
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

    public static BookmarkItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view whose tag differs, including one with a null tag, gets a RuntimeException
        // instead of a binding.
        if ("layout/item_bookmark_0".equals(view.getTag())) {
            return new BookmarkItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
