/*
 * Binds the views of the layout tagged layout/fragment_bookshelf_0. The constructor fills a
 * 15-slot array through mapBindings with the id table, then casts the root at slot 0 and slots 1
 * to 14 into final fields. It then stores the binding on the root and marks it dirty. The layout
 * has no variables or observed fields, so setVariable and onFieldChange return false, and
 * executeBindings only resets the dirty flags under the binding's lock.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.comment.widgets.recyclerview.RefreshRecyclerView;
import com.valvovio.pelvalia.comment.widgets.recyclerview.VerticalSwipeRefreshLayout;

public class BookshelfFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot. Ids run from 1 to 14 because slot 0 holds the root, so the
     * array size is 14 + 1 = 15.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ly_content, 1);
        sViewsWithIds.put(R.id.loSwipeRefresh, 2);
        sViewsWithIds.put(R.id.ly_title, 3);
        sViewsWithIds.put(R.id.tv_title_certain, 4);
        sViewsWithIds.put(R.id.sp_title1, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.tv_title_cancel, 7);
        sViewsWithIds.put(R.id.iv_title_search, 8);
        sViewsWithIds.put(R.id.iv_bookshelf_menu, 9);
        sViewsWithIds.put(R.id.banner_container, 10);
        sViewsWithIds.put(R.id.recyclerview, 11);
        sViewsWithIds.put(R.id.tv_empty_tips, 12);
        sViewsWithIds.put(R.id.iv_sign_success, 13);
        sViewsWithIds.put(R.id.iv_signin, 14);
    }

    public final FrameLayout bannerContainer;
    public final ImageView ivBookshelfMenu;
    public final ImageView ivSignSuccess;
    public final ImageView ivSignIn;
    public final ImageView ivTitleSearch;
    public final VerticalSwipeRefreshLayout swipeRefresh;
    public final FrameLayout lyContent;
    public final LinearLayout lyTitle;
    private final RelativeLayout rootLayout;
    public final RefreshRecyclerView recyclerView;
    public final Space spTitle;
    public final TextView tvEmptyTips;
    public final TextView tvTitle;
    public final TextView tvTitleCancel;
    public final TextView tvTitleCertain;
    /**
     * Starts at -1 so the binding reads as pending from construction. It is guarded by
     * synchronized(this).
     */
    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings. That pass only clears flags, so it has no visible effect on
        // the views.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock keeps the bit set by a concurrent invalidateAll from being
            // overwritten.
            mDirtyFlags = 0;
        }
    }

    public BookshelfFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size must stay one above the highest slot. Adding an id at slot 15 without raising
        // it would write past the end of the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.bannerContainer = (android.widget.FrameLayout) bindings[10];
        this.ivBookshelfMenu = (ImageView) bindings[9];
        this.ivSignSuccess = (ImageView) bindings[13];
        this.ivSignIn = (ImageView) bindings[14];
        this.ivTitleSearch = (ImageView) bindings[8];
        this.swipeRefresh = (VerticalSwipeRefreshLayout) bindings[2];
        this.lyContent = (android.widget.FrameLayout) bindings[1];
        this.lyTitle = (LinearLayout) bindings[3];
        // The root must be a RelativeLayout in the layout file, or this cast throws. Its layout
        // tag is then cleared, so a second bind on it fails.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RefreshRecyclerView) bindings[11];
        // Slot 5 comes from R.id.sp_title1, so the Space gets a field like every other listed id.
        this.spTitle = (Space) bindings[5];
        this.tvEmptyTips = (TextView) bindings[12];
        this.tvTitle = (TextView) bindings[6];
        this.tvTitleCancel = (TextView) bindings[7];
        this.tvTitleCertain = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public static BookshelfFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag throws. Because the literal comes first, a null from getTag
        // cannot cause a NullPointerException.
        if (!"layout/fragment_bookshelf_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BookshelfFragmentBinding(bindingComponent, view);
    }
}
