/*
 * Binds the item_common_book layout to a BookRecommendInfo and a BaseRecommendFragment.
 * setVariable routes the BindingVariables ids to the two setters, and each setter stores its
 * value, sets its dirty bit and requests a rebind. executeBindings takes a snapshot of the flags,
 * clears them, writes the book name into bookName, and on a full pass sets the root's click
 * listener. A click on the root reaches _internalCallbackOnClick through mCallback5, which passes
 * the current bookRecommend to recommendEvent.handleBookClick.
 */
package com.valvovio.pelvalia.recomment.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.lib.ui.RoundRectImageView;
import com.valvovio.pelvalia.recomment.BindingVariables;
import com.valvovio.pelvalia.recomment.R;
import com.valvovio.pelvalia.recomment.lib.BaseRecommendFragment;
import com.valvovio.pelvalia.recomment.lib.BookRecommendInfo;

public class CommonBookItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1 (root and bookName) are not listed; these five start at 2 and must match
        // the casts in the constructor.
        sViewsWithIds.put(R.id.iv_book_cover, 2);
        sViewsWithIds.put(R.id.iv_monthsign, 3);
        sViewsWithIds.put(R.id.ly_whole, 4);
        sViewsWithIds.put(R.id.tv_original_money, 5);
        sViewsWithIds.put(R.id.tv_money, 6);
    }
    public final RoundRectImageView bookCover;
    public final TextView bookName;
    public final ImageView monthSignImage;
    public final TextView moneyText;
    public final TextView originalMoneyText;
    public final LinearLayout rootLayout;
    public final LinearLayout wholeLayout;
    private BookRecommendInfo bookRecommend;
    /**
     * Read only when the root is clicked, never during a binding pass.
     */
    private BaseRecommendFragment recommendEvent;
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Bit 0x1 marks bookRecommend changed, 0x2 recommendEvent changed, and 0x4 a full
     * invalidation.
     */
    private long dirtyFlags = -1;
    public CommonBookItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus six child views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bookCover = (RoundRectImageView) bindings[2];
        this.monthSignImage = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.wholeLayout = (LinearLayout) bindings[4];
        this.bookName = (TextView) bindings[1];
        // bookName is the only view executeBindings() writes to.
        this.bookName.setTag(null);
        this.moneyText = (TextView) bindings[6];
        this.originalMoneyText = (TextView) bindings[5];
        setRootTag(root);
        // click listener that forwards to _internalCallbackOnClick(int, View)
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }
    // invalidate all bindings
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only the full-pass bit is set, yet the book name is still bound, because
            // executeBindings tests it with mask 0x5, which includes 0x4.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    // whether bindings are pending
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    // set a binding variable by id
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for the two known ids; any other id changes nothing and returns false.
        boolean variableSet = true;
        switch(variableId) {
            case BindingVariables.BOOK_RECOMMEND_ID :
                // A variable of the wrong type throws ClassCastException here rather than being
                // ignored.
                setBookRecommend((BookRecommendInfo) variable);
                break;
            case BindingVariables.RECOMMEND_EVENT_ID :
                setRecommendEvent((BaseRecommendFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }
    
    public void setBookRecommend(BookRecommendInfo bookRecommend) {
        this.bookRecommend = bookRecommend;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.BOOK_RECOMMEND_ID);
        super.requestRebind();
    }
    public void setRecommendEvent(BaseRecommendFragment recommendEvent) {
        this.recommendEvent = recommendEvent;
        synchronized(this) {
            // No mask in executeBindings includes 0x2, so setting only recommendEvent rebinds no
            // view; the new value takes effect at the next click.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.RECOMMEND_EVENT_ID);
        super.requestRebind();
    }

    // execute bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Cleared under the lock, so a setter that runs during the pass sets its bit again for
            // the next pass.
            this.dirtyFlags = 0;
        }
        java.lang.String bookRecommendBookName = null;
        com.valvovio.pelvalia.recomment.lib.BookRecommendInfo bookRecommend = this.bookRecommend;
        com.valvovio.pelvalia.recomment.lib.BaseRecommendFragment recommendEvent = this.recommendEvent;

        // Example: after the constructor the flags are 0x4, and 0x4 & 0x5 = 0x4, so the name is
        // read; after only setBookRecommend they are 0x1, so the name is read again but the
        // listener is not reset.
        if ((dirtyFlags & 0x5L) != 0) {
                // A null bookRecommend leaves the name null, and that null is what gets written to
                // bookName.
                if (bookRecommend != null) {
                    // read bookRecommend.book_name
                    bookRecommendBookName = bookRecommend.getBook_name();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only on a full pass, since mCallback5 is created once and never changes.
            this.rootLayout.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bookName, bookRecommendBookName);
        }
    }
    // click callback of the root layout
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
            com.valvovio.pelvalia.recomment.lib.BookRecommendInfo bookRecommend = this.bookRecommend;
            com.valvovio.pelvalia.recomment.lib.BaseRecommendFragment recommendEvent = this.recommendEvent;
            boolean recommendEventJavaLangObjectNull = false;

            // With no recommendEvent set, a click does nothing; bookRecommend is passed on even
            // when it is null.
            recommendEventJavaLangObjectNull = (recommendEvent) != (null);

            if (recommendEventJavaLangObjectNull) {
                recommendEvent.handleBookClick(callbackArg_0, bookRecommend);
            }
    }
    public static CommonBookItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must be "layout/item_common_book_0", or this throws RuntimeException.
        if (!"layout/item_common_book_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommonBookItemBinding(bindingComponent, view);
    }
}
