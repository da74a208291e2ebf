/*
 * Binds one rank-list row to a BookRankDetailInfo and the BookTypeRankFragment that handles its
 * click. setListener() and setRankDetail() store their value, mark a dirty bit and request a
 * rebind. executeBindings() snapshots the mask, writes author, description and name into the three
 * TextViews on a detail or full rebind, and puts mCallback on mRootLayout only on a full rebind. A
 * click on the row arrives in _internalCallbackOnClick, which hands the view and the current
 * detail to the fragment's openBookDetail.
 */
package com.valvovio.pelvalia.category.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.ViewTypes;
import com.valvovio.pelvalia.lib.entity.BookRankDetailInfo;
import com.valvovio.pelvalia.lib.ui.RoundRectImageView;

/**
 * Binds one rank-list row. In mDirtyFlags bit 1 stands for the listener, bit 2 for the rank detail
 * and bit 4 for a full rebind set by invalidateAll().
 */
public class ItemBookTypeDetailBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists slots 4 to 9 by view id. Slots 0 to 3, the root and the three bound text views, are
     * read from the array directly and have their tags cleared.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.vw_topline, 4);
        sViewsWithIds.put(R.id.fy_booktypedetail, 5);
        sViewsWithIds.put(R.id.iv_firstbookcover, 6);
        sViewsWithIds.put(R.id.iv_monthvip, 7);
        sViewsWithIds.put(R.id.tv_firstbooksign, 8);
        sViewsWithIds.put(R.id.ly_bookdescription, 9);
    }

    public final FrameLayout frameBookType;
    public final RoundRectImageView ivFirstBookCover;
    public final ImageView ivMonthVip;
    public final LinearLayout lyBookDescription;
    public final RelativeLayout mRootLayout;
    private final View.OnClickListener mCallback;
    private com.valvovio.pelvalia.category.fragment.BookTypeRankFragment mListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll() replaces this with 4.
     */
    private long mDirtyFlags = -1;
    public final TextView tvAuthorName;
    public final TextView tvDescription;
    public final TextView tvBookName;
    public final TextView tvFirstBookSign;
    public final View viewTopLine;
    private BookRankDetailInfo mRankDetail;

    public ItemBookTypeDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // An array of 10 covers slots 0 to 9. For example, slot 6 is iv_firstbookcover, cast to
        // RoundRectImageView.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        frameBookType = (FrameLayout) bindings[5];
        ivFirstBookCover = (RoundRectImageView) bindings[6];
        ivMonthVip = (ImageView) bindings[7];
        lyBookDescription = (LinearLayout) bindings[9];
        mRootLayout = (RelativeLayout) bindings[0];
        mRootLayout.setTag(null);
        tvAuthorName = (TextView) bindings[3];
        tvAuthorName.setTag(null);
        tvDescription = (TextView) bindings[2];
        tvDescription.setTag(null);
        tvBookName = (TextView) bindings[1];
        tvBookName.setTag(null);
        tvFirstBookSign = (TextView) bindings[8];
        viewTopLine = (View) bindings[4];
        // Stores this binding on the root view, so the binding can be traced from the root.
        setRootTag(root);
        // Must exist before invalidateAll() asks for the full rebind that puts it on mRootLayout.
        mCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 4 outright, replacing any pending 1 or 2. Nothing is lost, because 4 already
            // passes the mask 6 that refreshes the texts.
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
        // ViewTypes.event selects the fragment and BOOK_RANK_DETAIL the detail. Other ids return
        // false, and a mistyped value fails at the cast.
        switch (variableId) {
            case ViewTypes.event: {
                setListener((com.valvovio.pelvalia.category.fragment.BookTypeRankFragment) variable);
                return true;
            }
            case ViewTypes.BOOK_RANK_DETAIL: {
                setRankDetail((BookRankDetailInfo) variable);
                return true;
            }
        }
        return false;
    }

    public void setListener(com.valvovio.pelvalia.category.fragment.BookTypeRankFragment listener) {
        this.mListener = listener;
        synchronized (this) {
            // Sets only bit 1, which neither mask in executeBindings() includes. A new fragment
            // therefore changes no view and takes effect at the next click.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(ViewTypes.event);
        super.requestRebind();
    }

    public void setRankDetail(BookRankDetailInfo rankDetail) {
        this.mRankDetail = rankDetail;
        synchronized (this) {
            // Worked case: with the mask at 0, this sets 2. Then 2 & 6 is 2, so the texts update,
            // while 2 & 4 is 0, so the listener is not re-attached.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(ViewTypes.BOOK_RANK_DETAIL);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and reset happen under the same lock the setters use, so a bit set meanwhile is
        // kept for the next pass rather than wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rankDetailAuthor_name = null;
        java.lang.String rankDetailBook_name = null;
        java.lang.String rankDetailDescription = null;
        com.valvovio.pelvalia.category.fragment.BookTypeRankFragment listener = mListener;
        BookRankDetailInfo rankDetail = mRankDetail;

        if ((dirtyFlags & 6) != 0) {
            // A null detail leaves the three strings null, and they are still written to the
            // TextViews.
            if (rankDetail != null) {
                rankDetailAuthor_name = rankDetail.getAuthor_name();
                rankDetailBook_name = rankDetail.getBook_name();
                rankDetailDescription = rankDetail.getDescription();
            }
        }
        if ((dirtyFlags & 4) != 0) {

            // Runs once per full rebind; later detail changes leave the listener in place.
            this.mRootLayout.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 6) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAuthorName, rankDetailAuthor_name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, rankDetailDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvBookName, rankDetailBook_name);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Fields are read at click time, so the click uses whichever fragment and detail were set
        // last. sourceId is not consulted, since only id 1 exists.
        com.valvovio.pelvalia.category.fragment.BookTypeRankFragment listener = mListener;
        BookRankDetailInfo rankDetail = mRankDetail;
        // With no fragment, the click does nothing; a null detail is forwarded unchanged.
        boolean listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.openBookDetail(callbackArg_0, rankDetail);
        }
    }

    public static ItemBookTypeDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws when the tag is null or names another layout, and prints the tag it found.
        if (!"layout/item_booktypedetail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBookTypeDetailBinding(bindingComponent, view);
    }
}
