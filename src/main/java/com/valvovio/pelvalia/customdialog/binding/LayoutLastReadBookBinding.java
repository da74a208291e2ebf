/*
 * Gives typed access to the views of the last-read-book layout: head text, cover, month-sign
 * image, book name, last-time text, and the continue and close controls. No variables are
 * declared, so setVariable rejects every id and executeBindings only clears the dirty flag. All
 * content and listeners are set by callers through the public fields. The constructor finds the
 * views once with mapBindings, then calls invalidateAll, which schedules a rebind that changes
 * nothing on screen.
 */
package com.valvovio.pelvalia.customdialog.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.customdialog.R;
import com.valvovio.pelvalia.lib.ui.RoundRectImageView;

public class LayoutLastReadBookBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seven ids fill slots 1 to 7. Slot 0, the root layout, is found by its tag, which is why the
     * constructor uses a size of 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RoundRectImageView bookCover;
    public final TextView continueButton;
    public final ImageView closeButton;
    public final TextView headText;
    /**
     * Only bit 1 is used. The starting value -1 is replaced by 1 in invalidateAll during
     * construction.
     */
    private long mDirtyFlags = -1L;
    public final ImageView monthSignImage;
    public final TextView bookNameText;
    private final LinearLayout rootLayout;
    public final TextView lastTimeText;

    static {
        // The ids mix this module's R with com.valvovio.pelvalia.R, and each must resolve to the id
        // used in the layout.
        sViewsWithIds.put(R.id.iv_head, 1);
        sViewsWithIds.put(com.valvovio.pelvalia.R.id.iv_book_cover, 2);
        sViewsWithIds.put(R.id.iv_monthsign, 3);
        sViewsWithIds.put(R.id.tv_bookname, 4);
        sViewsWithIds.put(R.id.tv_last_time, 5);
        sViewsWithIds.put(com.valvovio.pelvalia.R.id.btn_continue, 6);
        sViewsWithIds.put(com.valvovio.pelvalia.R.id.btn_close, 7);
    }

    public LayoutLastReadBookBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Each cast must match the view type in the layout (continue is a TextView, close is an
        // ImageView); a mismatch throws ClassCastException during construction.
        this.closeButton = (ImageView) bindings[7];
        this.continueButton = (TextView) bindings[6];
        this.bookCover = (RoundRectImageView) bindings[2];
        this.headText = (TextView) bindings[1];
        this.monthSignImage = (ImageView) bindings[3];
        // The root stays private and its tag is cleared after lookup; callers use getRoot().
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bookNameText = (TextView) bindings[4];
        this.lastTimeText = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 1 makes hasPendingBindings return true until executeBindings runs.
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
        // With no variables declared, every id returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole binding step, because no view content comes from
        // variables.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public static LayoutLastReadBookBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/layout_last_read_book_0"; any other tag, or none,
        // throws.
        if ("layout/layout_last_read_book_0".equals(view.getTag())) {
            return new LayoutLastReadBookBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
