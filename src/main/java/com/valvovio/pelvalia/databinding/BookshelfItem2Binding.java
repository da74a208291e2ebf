/*
 * Binds one bookshelf row to a BookData: setBookData stores it, sets dirty bit 0x1 and requests a
 * rebind, and invalidateAll sets bit 0x2. executeBindings reads and clears the mask and, if either
 * bit was set, copies the selected flag into the CheckBox and the book name, author name and
 * finish flag into three TextViews. The cover, sign images, progress text, delete area, panel and
 * top line are public for callers to set directly.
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

public class BookshelfItem2Binding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 5 to 11 are found by view id; slots 0 to 4 are the bound views found by their
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vw_topline, 5);
        sViewsWithIds.put(R.id.iv_bookcover, 6);
        sViewsWithIds.put(R.id.iv_bookmonthsign, 7);
        sViewsWithIds.put(R.id.iv_bookrecommendsign, 8);
        sViewsWithIds.put(R.id.tv_readprogress, 9);
        sViewsWithIds.put(R.id.ry_delete, 10);
        sViewsWithIds.put(R.id.fy_panel, 11);
    }
    public final CheckBox selectedCheckBox;
    public final FrameLayout panelLayout;
    public final RoundRectImageView coverImage;
    public final ImageView monthSignImage;
    public final ImageView recommendSignImage;
    public final RelativeLayout rootLayout;
    public final RelativeLayout deleteLayout;
    public final TextView authorNameText;
    public final TextView bookNameText;
    public final TextView finishFlagText;
    public final TextView readProgressText;
    public final View topLine;
    /**
     * Bit 0x1 means new book data and bit 0x2 a full refresh; -1 lasts only until the
     * constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;
    private BookData bookData;

    public BookshelfItem2Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twelve slots, indices 0 through 11; a different view type at a slot throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includes, sViewsWithIds);
        this.selectedCheckBox = (CheckBox) bindings[4];
        // Drops the marker tag mapBindings used to find this view; the same is done for each bound
        // view below.
        this.selectedCheckBox.setTag(null);
        this.panelLayout = (FrameLayout) bindings[11];
        this.coverImage = (RoundRectImageView) bindings[6];
        this.monthSignImage = (ImageView) bindings[7];
        this.recommendSignImage = (ImageView) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.deleteLayout = (RelativeLayout) bindings[10];
        this.authorNameText = (TextView) bindings[2];
        this.authorNameText.setTag(null);
        this.bookNameText = (TextView) bindings[1];
        this.bookNameText.setTag(null);
        this.finishFlagText = (TextView) bindings[3];
        this.finishFlagText.setTag(null);
        this.readProgressText = (TextView) bindings[9];
        this.topLine = (View) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    static public BookshelfItem2Binding bind(View view, android.databinding.DataBindingComponent component) {
        // Any root without this layout tag raises a RuntimeException that shows the tag it had.
        if (!"layout/item_bookshelf2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BookshelfItem2Binding(component, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed; 0x2 alone already triggers all four writes.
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
        // Null is allowed; the next pass then unchecks the box and writes null to the texts.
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
        java.lang.String bookDataAuthorName = null;

                // Example: after setBookData only, mask 0x1 & 0x3 = 1, so values are read; mask 0
                // skips reads and writes.
                if ((dirtyFlags & 0x3) != 0) {
                        if (bookData != null) {
                            // read bookData.selected
                            bookDataSelected = bookData.isSelected();
                            // read bookData.book_name
                            bookDataBookName = bookData.getBook_name();
                            // read bookData.finishFlag
                            bookDataFinishFlag = bookData.getFinishFlag();
                            // read bookData.author_name
                            bookDataAuthorName = bookData.getAuthor_name();
                        }
                }
                if ((dirtyFlags & 0x3) != 0) {

                    // Pushes the model's selected flag into the CheckBox each time this branch
                    // runs.
                    android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectedCheckBox, bookDataSelected);
                    android.databinding.adapters.TextViewBindingAdapter.setText(this.authorNameText, bookDataAuthorName);
                    android.databinding.adapters.TextViewBindingAdapter.setText(this.bookNameText, bookDataBookName);
                    android.databinding.adapters.TextViewBindingAdapter.setText(this.finishFlagText, bookDataFinishFlag);
                }
    }
}
