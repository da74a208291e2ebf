/*
 * Binds the views of the layout tagged layout/fragment_bookrecommend_headview_0 into final fields.
 * The constructor maps seven ids to slots 1 to 7, casts each slot, records the binding on the root
 * and marks it dirty. There are no variables or observed fields, so a rebinding pass only clears
 * the flags held under the binding's lock.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.R;

public class BookRecommendHeadviewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 7 plus the root in slot 0 give the array size of 8 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_girlchannel, 1);
        sViewsWithIds.put(R.id.tv_boychannel, 2);
        sViewsWithIds.put(R.id.tv_endbook, 3);
        sViewsWithIds.put(R.id.tv_rank, 4);
        sViewsWithIds.put(R.id.tv_finish, 5);
        sViewsWithIds.put(R.id.ll_bookrecommend, 6);
        sViewsWithIds.put(R.id.title, 7);
    }

    public final LinearLayout llBookRecommend;
    /**
     * Here the root is public, unlike the private root fields of the other bindings in this
     * package.
     */
    public final LinearLayout rootLayout;
    public final TextView title;
    public final TextView tvBoyChannel;
    public final TextView tvEndBook;
    public final TextView tvFinish;
    public final TextView tvGirlChannel;
    public final TextView tvRank;
    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
            mDirtyFlags = 0;
        }
    }

    public BookRecommendHeadviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.llBookRecommend = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared after lookup, so calling bind on this same view again
        // fails the tag check.
        this.rootLayout.setTag(null);
        this.title = (TextView) bindings[7];
        this.tvBoyChannel = (TextView) bindings[2];
        this.tvEndBook = (TextView) bindings[3];
        this.tvFinish = (TextView) bindings[5];
        this.tvGirlChannel = (TextView) bindings[1];
        this.tvRank = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public static BookRecommendHeadviewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the exact tag string is accepted. Any other tag, including null, throws a
        // RuntimeException that names the tag found.
        if (!"layout/fragment_bookrecommend_headview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BookRecommendHeadviewBinding(bindingComponent, view);
    }
}
