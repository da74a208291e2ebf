/*
 * Holds typed references to the views of the item_recommend_whole layout and writes the bound
 * book's name into bookName. It also exposes the cover, month-sign image, balanceText and
 * originalMoneyText, none of which executeBindings writes, so callers set them directly. setBook
 * stores the book, sets dirty bit 1 and asks for a rebind. executeBindings takes and clears the
 * dirty bits under the instance lock, then sets the name from the book.
 */
package com.valvovio.pelvalia.customdialog.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.customdialog.data.WholeBookInfo;
import com.valvovio.pelvalia.lib.ui.RoundRectImageView;

public class ItemRecommendWholeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the container and slot 1 the book name, both found by tag. The map fills slots 2
     * to 5: cover, month sign, original price text and balance text.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RoundRectImageView coverImage;
    /**
     * Bit 1 marks a changed book and bit 2 a full invalidation. The starting value -1 sets every
     * bit until invalidateAll in the constructor replaces it with 2.
     */
    private long mDirtyFlags = -1L;
    public final LinearLayout container;
    public final TextView balanceText;
    public final TextView originalMoneyText;
    public final ImageView monthSignImage;
    public final TextView bookName;
    private WholeBookInfo mBook;

    static {
        sViewsWithIds.put(R.id.iv_book_cover, 2);
        sViewsWithIds.put(com.valvovio.pelvalia.customdialog.R.id.iv_monthsign, 3);
        sViewsWithIds.put(R.id.tv_original_money, 4);
        sViewsWithIds.put(R.id.tv_money, 5);
    }

    public ItemRecommendWholeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The six slots are the highest mapped slot, 5, plus one.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.coverImage = (RoundRectImageView) bindings[2];
        this.monthSignImage = (ImageView) bindings[3];
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.bookName = (TextView) bindings[1];
        this.bookName.setTag(null);
        // Slot 5 (tv_money) goes to balanceText and slot 4 (tv_original_money) to
        // originalMoneyText, so swapping the map entries would swap these two fields.
        this.balanceText = (TextView) bindings[5];
        this.originalMoneyText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns bit 2 and drops any pending book bit; the mask 3 in executeBindings
            // still covers it.
            this.mDirtyFlags = 2L;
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
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only variable id 3 is accepted, and it must hold a WholeBookInfo or the cast throws.
            case 3:
                setBook((WholeBookInfo) variable);
                return true;
            default:
                return false;
        }
    }

    public void setBook(WholeBookInfo Book) {
        this.mBook = Book;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Listeners on property 3 are notified before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String bookBookName = null;
        WholeBookInfo book = this.mBook;
        // The name is read only when a dirty bit in mask 3 is set and the book is non-null;
        // otherwise null goes to the text view.
        if (!((dirtyFlags & 3L) == 0L || book == null)) {
            bookBookName = book.getBook_name();
        }
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.bookName, bookBookName);
        }
    }

    public static ItemRecommendWholeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/item_recommend_whole_0"; any other tag, or none,
        // throws.
        if ("layout/item_recommend_whole_0".equals(view.getTag())) {
            return new ItemRecommendWholeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
