/*
 * Binds the item_famous_author layout to a BookRecommendInfo and a BaseRecommendFragment.
 * setVariable dispatches by BindingVariables id to setters, which store the value, set a dirty bit
 * and request a rebind. executeBindings writes bookRecommend's name into nameText, and on a full
 * pass puts mCallback6 on the root. A click on the root calls recommendEvent.handleBookClick with
 * the current bookRecommend, the same click path as the book item binding.
 */
package com.valvovio.pelvalia.recomment.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.lib.ui.CircleImageView;
import com.valvovio.pelvalia.recomment.BindingVariables;
import com.valvovio.pelvalia.recomment.R;
import com.valvovio.pelvalia.recomment.lib.BaseRecommendFragment;
import com.valvovio.pelvalia.recomment.lib.BookRecommendInfo;

public class FamousAuthorItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ly_eigthauthor1, 2);
        // The avatar and author layout take slots 3 and 2; slot 1, nameText, is not listed here.
        sViewsWithIds.put(R.id.iv_eigthheadimage1, 3);
    }
    public final CircleImageView avatarImage;
    public final RelativeLayout authorLayout;
    private final LinearLayout rootLayout;
    public final TextView nameText;
    private BookRecommendInfo bookRecommend;
    /**
     * Consulted only in the click callback, so replacing it needs no rebind.
     */
    private BaseRecommendFragment recommendEvent;
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Bits: 0x1 for bookRecommend, 0x2 for recommendEvent, 0x4 for invalidateAll.
     */
    private long dirtyFlags = -1;
    public FamousAuthorItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root, nameText, authorLayout and avatarImage.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.avatarImage = (CircleImageView) bindings[3];
        this.authorLayout = (RelativeLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        // nameText is the only view executeBindings() writes to, filled from getName().
        this.nameText.setTag(null);
        setRootTag(root);
        // click listener that forwards to _internalCallbackOnClick(int, View)
        mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }
    // invalidate all bindings
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting only 0x4 still refreshes the name and the listener, since both masks in
            // executeBindings include that bit.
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
        // Unknown ids return false and leave both fields unchanged.
        boolean variableSet = true;
        switch(variableId) {
            case BindingVariables.BOOK_RECOMMEND_ID :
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
            // 0x2 is in neither mask below, so a new recommendEvent updates no view on the next
            // pass.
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
            this.dirtyFlags = 0;
        }
        java.lang.String bookRecommendName = null;
        com.valvovio.pelvalia.recomment.lib.BookRecommendInfo bookRecommend = this.bookRecommend;
        com.valvovio.pelvalia.recomment.lib.BaseRecommendFragment recommendEvent = this.recommendEvent;

        // Example: flags 0x1 from setBookRecommend give 0x1 & 0x5 = 0x1, so the name is reread;
        // flags 0x2 alone give 0, so it is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
                // When bookRecommend is null the name stays null and nameText is set with null.
                if (bookRecommend != null) {
                    // read bookRecommend.name
                    bookRecommendName = bookRecommend.getName();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Set only on the first or a forced full pass; later setter-driven passes leave the
            // listener in place.
            this.rootLayout.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, bookRecommendName);
        }
    }
    // click callback of the root layout
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
            com.valvovio.pelvalia.recomment.lib.BookRecommendInfo bookRecommend = this.bookRecommend;
            com.valvovio.pelvalia.recomment.lib.BaseRecommendFragment recommendEvent = this.recommendEvent;
            boolean recommendEventJavaLangObjectNull = false;

            // A click before setRecommendEvent is called is dropped without any error.
            recommendEventJavaLangObjectNull = (recommendEvent) != (null);

            if (recommendEventJavaLangObjectNull) {
                recommendEvent.handleBookClick(callbackArg_0, bookRecommend);
            }
    }
    public static FamousAuthorItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal "layout/item_famous_author_0", or this throws
        // RuntimeException.
        if (!"layout/item_famous_author_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FamousAuthorItemBinding(bindingComponent, view);
    }
}
