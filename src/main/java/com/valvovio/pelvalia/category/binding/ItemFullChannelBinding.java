/*
 * Binds one full-channel row to a CommonBookInfo and the FullChannelFragment that opens it. The
 * book arrives under the variable id ViewTypes.FULL_CHANNEL and the fragment under
 * ViewTypes.event. Each setter stores its value, marks bit 2 or 1 and requests a rebind.
 * executeBindings() writes author, description and name into the TextViews on bit 2 or the
 * full-rebind bit 4, and sets mCallback on mRootLayout only on bit 4. A click forwards the view
 * and the current book to the fragment's openBookDetail.
 */
package com.valvovio.pelvalia.category.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.ViewTypes;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;

public class ItemFullChannelBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 7 come from ids. Slots 0 to 3 are the root and the three bound text views, read
     * from the array with their tags cleared.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.vw_topline, 4);
        sViewsWithIds.put(R.id.iv_firstbookcover, 5);
        sViewsWithIds.put(R.id.iv_monthvip, 6);
        sViewsWithIds.put(R.id.ly_bookdescription, 7);
    }

    public final ImageView ivFirstBookCover;
    public final ImageView ivMonthVip;
    public final LinearLayout lyBookDescription;
    public final RelativeLayout mRootLayout;
    private final View.OnClickListener mCallback;
    private com.valvovio.pelvalia.category.fragment.FullChannelFragment mListener;
    /**
     * Bits: 1 for the fragment, 2 for the book, 4 for a full rebind. The starting -1 is replaced
     * by 4 in the constructor.
     */
    private long mDirtyFlags = -1;
    private CommonBookInfo mBookInfo;
    public final TextView tvAuthorName;
    public final TextView tvDescription;
    public final TextView tvBookName;
    public final View viewTopLine;

    public ItemFullChannelBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots, 0 to 7; for example, slot 6 is iv_monthvip, cast to ivMonthVip.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        ivFirstBookCover = (ImageView) bindings[5];
        ivMonthVip = (ImageView) bindings[6];
        lyBookDescription = (LinearLayout) bindings[7];
        mRootLayout = (RelativeLayout) bindings[0];
        mRootLayout.setTag(null);
        tvAuthorName = (TextView) bindings[3];
        tvAuthorName.setTag(null);
        tvDescription = (TextView) bindings[2];
        tvDescription.setTag(null);
        tvBookName = (TextView) bindings[1];
        tvBookName.setTag(null);
        viewTopLine = (View) bindings[4];
        setRootTag(root);
        // Ready before invalidateAll() requests the full rebind that attaches it.
        mCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs. Bit 4 alone already passes the mask 6, so dropping bit 1
            // or 2 loses no text update.
            mDirtyFlags = 4;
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case ViewTypes.event: {
                setListener((com.valvovio.pelvalia.category.fragment.FullChannelFragment) variable);
                return true;
            }
            // Passing the book under COMMON_BOOK returns false here; only FULL_CHANNEL reaches
            // setBookInfo().
            case ViewTypes.FULL_CHANNEL: {
                setBookInfo((CommonBookInfo) variable);
                return true;
            }
        }
        return false;
    }

    public void setListener(com.valvovio.pelvalia.category.fragment.FullChannelFragment listener) {
        this.mListener = listener;
        synchronized (this) {
            // Neither mask in executeBindings() includes bit 1, so setting the fragment repaints
            // nothing. It matters only when a click reads mListener.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(ViewTypes.event);
        super.requestRebind();
    }

    public void setBookInfo(CommonBookInfo BookInfo) {
        this.mBookInfo = BookInfo;
        synchronized (this) {
            // From mask 0 this gives 2. Then 2 & 6 refreshes the texts, and 2 & 4 is zero, so the
            // listener is left as it was.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(ViewTypes.FULL_CHANNEL);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the setters' lock, so a bit set during the pass waits for the next
        // one instead of vanishing.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bookInfoDescription = null;
        java.lang.String bookInfoAuthor_name = null;
        java.lang.String bookInfoBook_name = null;
        com.valvovio.pelvalia.category.fragment.FullChannelFragment listener = mListener;
        CommonBookInfo bookInfo = mBookInfo;

        if ((dirtyFlags & 6) != 0) {
            // A null book leaves the three strings null, and they are still written to the
            // TextViews below.
            if (bookInfo != null) {
                bookInfoDescription = bookInfo.getDescription();
                bookInfoAuthor_name = bookInfo.getAuthor_name();
                bookInfoBook_name = bookInfo.getBook_name();
            }
        }
        if ((dirtyFlags & 4) != 0) {

            // Attached only on a full rebind; no later pass removes it.
            this.mRootLayout.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 6) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAuthorName, bookInfoAuthor_name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, bookInfoDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvBookName, bookInfoBook_name);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Both fields are read at click time. sourceId goes unchecked, since only source 1 is in
        // use.
        com.valvovio.pelvalia.category.fragment.FullChannelFragment listener = mListener;
        CommonBookInfo bookInfo = mBookInfo;
        // With no fragment set, the click is dropped; a null book is forwarded.
        boolean listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.openBookDetail(callbackArg_0, bookInfo);
        }
    }

    public static ItemFullChannelBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any root whose tag differs, null included, makes bind() throw.
        if (!"layout/item_fullchannel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFullChannelBinding(bindingComponent, view);
    }
}
