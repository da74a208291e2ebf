/*
 * Binds one book row to a CommonBookInfo and a BookDepositoryActivity. Each setter stores its
 * value, sets a bit in mDirtyFlags (1 for the activity, 2 for the book, 4 for a full rebind) and
 * requests a rebind. executeBindings() then copies author, description and name into three
 * TextViews when bit 2 or 4 is set, and attaches mCallback to the root layout only on bit 4. A
 * click reaches _internalCallbackOnClick, which reads the current fields and calls openBookDetail
 * on the activity.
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
import com.valvovio.pelvalia.category.activity.BookDepositoryActivity;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;

public class ItemBookDepositoryBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 0 to 3 are not listed here; they hold the root and the three bound text views, whose
     * tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.vw_topline, 4);
        sViewsWithIds.put(R.id.iv_firstbookcover, 5);
        sViewsWithIds.put(R.id.iv_bookmonthsign, 6);
        sViewsWithIds.put(R.id.tv_firstbooksign, 7);
        sViewsWithIds.put(R.id.ly_bookdescription, 8);
    }

    public final ImageView ivBookMonthSign;
    public final ImageView ivFirstBookCover;
    public final LinearLayout lyBookDescription;
    private final RelativeLayout mRootLayout;
    private final View.OnClickListener mCallback;
    private BookDepositoryActivity mActivity;
    /**
     * Bit 1 marks the activity, bit 2 the book and bit 4 a full rebind. The -1 lasts only until
     * the constructor's invalidateAll() sets 4.
     */
    private long mDirtyFlags = -1;
    private CommonBookInfo mBookInfo;
    public final TextView tvAuthorName;
    public final TextView tvDescription;
    public final TextView tvBookName;
    public final TextView tvFirstBookSign;
    public final View viewTopLine;

    public ItemBookDepositoryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        ivBookMonthSign = (ImageView) bindings[6];
        ivFirstBookCover = (ImageView) bindings[5];
        lyBookDescription = (LinearLayout) bindings[8];
        mRootLayout = (RelativeLayout) bindings[0];
        mRootLayout.setTag(null);
        tvAuthorName = (TextView) bindings[3];
        tvAuthorName.setTag(null);
        tvDescription = (TextView) bindings[2];
        tvDescription.setTag(null);
        tvBookName = (TextView) bindings[1];
        tvBookName.setTag(null);
        tvFirstBookSign = (TextView) bindings[7];
        viewTopLine = (View) bindings[4];
        setRootTag(root);
        // Created before invalidateAll() marks the full rebind that attaches it to mRootLayout. It serves the
        // single source id 1.
        mCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a full rebind drops any pending 1 or 2. Bit 4 alone
            // still refreshes the texts, because executeBindings() tests it with mask 6.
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
        // Any id other than event or COMMON_BOOK returns false and changes nothing. A value of the
        // wrong type throws ClassCastException at the cast.
        switch (variableId) {
            case ViewTypes.event: {
                setActivity((BookDepositoryActivity) variable);
                return true;
            }
            case ViewTypes.COMMON_BOOK: {
                setBookInfo((CommonBookInfo) variable);
                return true;
            }
        }
        return false;
    }

    public void setActivity(BookDepositoryActivity activity) {
        this.mActivity = activity;
        synchronized (this) {
            // Bit 1 lies outside both masks tested in executeBindings(), so a new activity alters
            // no view. The click callback reads mActivity when the click happens.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(ViewTypes.event);
        super.requestRebind();
    }

    public void setBookInfo(CommonBookInfo BookInfo) {
        this.mBookInfo = BookInfo;
        synchronized (this) {
            // Example: after the first rebind the mask is 0, and this makes it 2. Then 2 & 6 is
            // nonzero, so the texts refresh, while 2 & 4 is 0, so the listener is not set again.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(ViewTypes.COMMON_BOOK);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bookInfoDescription = null;
        java.lang.String bookInfoAuthor_name = null;
        java.lang.String bookInfoBook_name = null;
        BookDepositoryActivity activity = mActivity;
        CommonBookInfo bookInfo = mBookInfo;

        // True for bit 2 or bit 4. A null book leaves all three strings null, and they are still
        // passed to the TextViews below.
        if ((dirtyFlags & 6) != 0) {
            if (bookInfo != null) {
                bookInfoDescription = bookInfo.getDescription();
                bookInfoAuthor_name = bookInfo.getAuthor_name();
                bookInfoBook_name = bookInfo.getBook_name();
            }
        }
        if ((dirtyFlags & 4) != 0) {

            // Only a full rebind sets the listener, and it stays on the root across later book or
            // activity changes.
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
        // Both fields are read at click time, so the latest activity and book are used. sourceId
        // is not checked, since 1 is the only source.
        BookDepositoryActivity activity = mActivity;
        CommonBookInfo bookInfo = mBookInfo;

        // With no activity set, the click is dropped; a null book is still passed on.
        boolean activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
            activity.openBookDetail(callbackArg_0, bookInfo);
        }
    }

    public static ItemBookDepositoryBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's name is accepted; anything else, null included,
        // throws.
        if (!"layout/item_bookdepository_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBookDepositoryBinding(bindingComponent, view);
    }
}
