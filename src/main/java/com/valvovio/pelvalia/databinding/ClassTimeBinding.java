/*
 * Binds the views of the layout tagged layout/fragment_classtime_0 into final fields: three
 * CountdownView widgets, a TextView and a RecyclerView. The constructor maps five ids to slots 1
 * to 5, casts them, stores the binding on the root and marks it dirty. With no variables bound,
 * executeBindings just clears the flags.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.valvovio.pelvalia.R;

public class ClassTimeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five ids in slots 1 to 5 plus the root at slot 0 give the array size of 6 used below.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_second_end, 1);
        sViewsWithIds.put(R.id.tv_second_to, 2);
        sViewsWithIds.put(R.id.cv_second_start, 3);
        sViewsWithIds.put(R.id.cv_first_recommend, 4);
        sViewsWithIds.put(R.id.class_recycler, 5);
    }

    public final RecyclerView classRecycler;
    public final CountdownView cvFirstRecommend;
    public final CountdownView cvSecondEnd;
    public final CountdownView cvSecondStart;
    private final LinearLayout rootLayout;
    public final TextView tvSecondTo;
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

    public ClassTimeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.classRecycler = (RecyclerView) bindings[5];
        this.cvFirstRecommend = (CountdownView) bindings[4];
        // Slot order follows the id table, not the field order: cvSecondEnd is slot 1 and
        // cvSecondStart is slot 3.
        this.cvSecondEnd = (CountdownView) bindings[1];
        this.cvSecondStart = (CountdownView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root tag is cleared after lookup, so calling bind on the same view a second time
        // throws.
        this.rootLayout.setTag(null);
        this.tvSecondTo = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static ClassTimeBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from any other layout, or one with no tag, is rejected with a
        // RuntimeException before any cast happens.
        if (!"layout/fragment_classtime_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClassTimeBinding(bindingComponent, view);
    }
}
