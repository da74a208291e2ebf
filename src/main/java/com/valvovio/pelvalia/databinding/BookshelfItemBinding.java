/*
 * Binds one bookshelf row to a BookData, writing its selected flag into a CheckBox and its book
 * name and finish flag into two TextViews. setBookData stores the entry and sets dirty bit 0x1,
 * invalidateAll sets 0x2, and both request a rebind; executeBindings reads and clears the mask and
 * writes when either bit is set. The cover, sign images, progress text, delete area and panel are
 * public for callers to set directly.
 */
package com.valvovio.pelvalia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.lib.ui.RoundRectImageView;
import com.valvovio.pelvalia.reading.data.BookData;

public class BookshelfItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 4 to 9 are found by view id; slots 0 to 3 come from the views' binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bookcover, 4);
        sViewsWithIds.put(R.id.iv_bookmonthsign, 5);
        sViewsWithIds.put(R.id.iv_bookrecommendsign, 6);
        sViewsWithIds.put(R.id.tv_readprogress, 7);
        sViewsWithIds.put(R.id.ry_delete, 8);
        sViewsWithIds.put(R.id.fy_panel, 9);
    }
    public final CheckBox selectedCheckBox;
    public final FrameLayout panelLayout;
    public final RoundRectImageView coverImage;
    public final ImageView monthSignImage;
    public final ImageView recommendSignImage;
    public final RelativeLayout rootLayout;
    public final RelativeLayout deleteLayout;
    public final TextView bookNameText;
    public final TextView finishFlagText;
    public final TextView readProgressText;
    /**
     * Bit 0x1 means new book data and bit 0x2 a full refresh; -1 lasts only until the
     * constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;
    private BookData bookData;

    public BookshelfItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots, indices 0 through 9; a different view type at a slot throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includes, sViewsWithIds);
        this.selectedCheckBox = (CheckBox) bindings[3];
        this.selectedCheckBox.setTag(null);
        this.panelLayout = (FrameLayout) bindings[9];
        this.coverImage = (RoundRectImageView) bindings[4];
        this.monthSignImage = (ImageView) bindings[5];
        this.recommendSignImage = (ImageView) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.deleteLayout = (RelativeLayout) bindings[8];
        this.bookNameText = (TextView) bindings[1];
        this.bookNameText.setTag(null);
        this.finishFlagText = (TextView) bindings[2];
        this.finishFlagText.setTag(null);
        this.readProgressText = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    static public BookshelfItemBinding bind(View view, android.databinding.DataBindingComponent component) {
        // Any root without this layout tag raises a RuntimeException that shows the tag it had.
        if (!"layout/item_bookshelf_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BookshelfItemBinding(component, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed; 0x2 alone already triggers all three writes.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 2 is accepted; other ids return false without touching state.
        switch (variableId) {
            case 2 :
                setBookData((BookData) variable);
                return true;
        }
        return false;
    }

    public void setBookData(BookData BookData) {
        // Null is allowed; the next pass then unchecks the box and writes null to both texts.
        this.bookData = BookData;
        synchronized(this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Copy-and-clear under one lock, so a setBookData call during the pass sets a fresh
            // bit and schedules another pass.
            this.dirtyFlags = 0;
        }
        // Defaults used when bookData is null: false unchecks the CheckBox and null text goes to
        // each TextView.
        boolean bookDataSelected = false;
        java.lang.String bookDataBookName = null;
        com.valvovio.pelvalia.reading.data.BookData bookData = this.bookData;
        java.lang.String bookDataFinishFlag = null;

                // Example: after invalidateAll only, mask 0x2 & 0x3 = 2, so values are read; mask
                // 0 skips reads and writes.
                if ((dirtyFlags & 0x3) != 0) {
                        if (bookData != null) {
                            // read bookData.selected
                            bookDataSelected = bookData.isSelected();
                            // read bookData.book_name
                            bookDataBookName = bookData.getBook_name();
                            // read bookData.finishFlag
                            bookDataFinishFlag = bookData.getFinishFlag();
                        }
                }
                if ((dirtyFlags & 0x3) != 0) {

                    // Pushes the model's selected flag into the CheckBox each time this branch
                    // runs.
                    android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectedCheckBox, bookDataSelected);
                    android.databinding.adapters.TextViewBindingAdapter.setText(this.bookNameText, bookDataBookName);
                    android.databinding.adapters.TextViewBindingAdapter.setText(this.finishFlagText, bookDataFinishFlag);
                }
    }
}
