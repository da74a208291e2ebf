/*
 * Binds one film-list row to a CommonBookInfo and the FilmMoreAcitivty that receives its clicks.
 * The activity and book setters each mark their own dirty bit (1 and 2) and request a rebind,
 * while invalidateAll() marks 4 for a full pass. executeBindings() fills the author, description
 * and name TextViews whenever bit 2 or 4 is set, and attaches mCallback to the root on bit 4 only.
 * A click then calls the activity's onBookClicked with the clicked view and the current book.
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
import com.valvovio.pelvalia.category.activity.FilmMoreAcitivty;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;

public class ItemFilmMoreBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 7 are found by id. Slots 0 to 3 hold the root and the three bound text views,
     * whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.vw_topline, 4);
        sViewsWithIds.put(R.id.iv_firstbookcover, 5);
        sViewsWithIds.put(R.id.tv_firstbooksign, 6);
        sViewsWithIds.put(R.id.ly_bookdescription, 7);
    }

    public final ImageView ivFirstBookCover;
    public final LinearLayout lyBookDescription;
    private final RelativeLayout mRootLayout;
    private final View.OnClickListener mCallback;
    private FilmMoreAcitivty mActivity;
    /**
     * Stays -1 only until the constructor's invalidateAll() replaces it with 4.
     */
    private long mDirtyFlags = -1;
    private CommonBookInfo mBookInfo;
    public final TextView tvAuthorName;
    public final TextView tvDescription;
    public final TextView tvBookName;
    public final TextView tvFirstBookSign;
    public final View viewTopLine;

    public ItemFilmMoreBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // An array length of 8 fits slots 0 to 7. For instance, slot 6 is tv_firstbooksign, cast
        // to tvFirstBookSign.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        ivFirstBookCover = (ImageView) bindings[5];
        lyBookDescription = (LinearLayout) bindings[7];
        mRootLayout = (RelativeLayout) bindings[0];
        mRootLayout.setTag(null);
        tvAuthorName = (TextView) bindings[3];
        tvAuthorName.setTag(null);
        tvDescription = (TextView) bindings[2];
        tvDescription.setTag(null);
        tvBookName = (TextView) bindings[1];
        tvBookName.setTag(null);
        tvFirstBookSign = (TextView) bindings[6];
        viewTopLine = (View) bindings[4];
        setRootTag(root);
        // Built before invalidateAll() so the full rebind has it ready for mRootLayout.
        mCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment, so pending bits 1 and 2 are dropped. This costs nothing, because
            // 4 alone passes the mask 6 that rewrites the texts.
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
        // Other ids return false and change nothing; a value of the wrong class throws
        // ClassCastException.
        switch (variableId) {
            case ViewTypes.event: {
                setActivity((FilmMoreAcitivty) variable);
                return true;
            }
            case ViewTypes.COMMON_BOOK: {
                setBookInfo((CommonBookInfo) variable);
                return true;
            }
        }
        return false;
    }

    public void setActivity(FilmMoreAcitivty activity) {
        this.mActivity = activity;
        synchronized (this) {
            // Neither mask in executeBindings() checks bit 1, so no view changes. The new activity
            // is picked up when a click arrives.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(ViewTypes.event);
        super.requestRebind();
    }

    public void setBookInfo(CommonBookInfo BookInfo) {
        this.mBookInfo = BookInfo;
        synchronized (this) {
            // E.g. mask 0 becomes 2. Then 2 & 6 is nonzero, so the texts refresh; 2 & 4 is zero,
            // so the click listener is not set again.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(ViewTypes.COMMON_BOOK);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the lock the setters use, so a bit set during this pass
        // survives for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bookInfoAuthor_name = null;
        CommonBookInfo bookInfo = mBookInfo;
        FilmMoreAcitivty activity = mActivity;

        java.lang.String bookInfoDescription = null;
        java.lang.String bookInfoBook_name = null;
        if ((dirtyFlags & 6) != 0) {
            // A null book leaves all three strings null; they are still handed to the TextViews.
            if (bookInfo != null) {
                bookInfoAuthor_name = bookInfo.getAuthor_name();
                bookInfoDescription = bookInfo.getDescription();
                bookInfoBook_name = bookInfo.getBook_name();
            }
        }
        if ((dirtyFlags & 4) != 0) {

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
        // Both fields are read at click time, so the activity and book set most recently are the
        // ones used. sourceId needs no check with a single source.
        FilmMoreAcitivty activity = mActivity;
        CommonBookInfo bookInfo = mBookInfo;
        // Without an activity the click is ignored; a null book is passed through.
        boolean activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
            activity.onBookClicked(callbackArg_0, bookInfo);
        }
    }

    public static ItemFilmMoreBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or any other tag throws, with the tag in the message.
        if (!"layout/item_filmmore_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFilmMoreBinding(bindingComponent, view);
    }
}
