/*
 * Holds typed references to the views of the layout tagged layout/fragment_bookrecommend_0, looked
 * up once when the binding is constructed. The constructor has mapBindings walk the root view and
 * fill a 19-slot array using the id-to-slot table, then casts each slot into a final field. It
 * then records the binding on the root and marks everything dirty. The layout declares no
 * variables or observed fields, so setVariable and onFieldChange always return false, and
 * executeBindings only clears the dirty flags, which are shared state guarded by synchronizing on
 * the binding.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.comment.widgets.recyclerview.RefreshRecyclerView;
import com.valvovio.pelvalia.comment.widgets.recyclerview.VerticalSwipeRefreshLayout;

public class BookRecommendFragmentBinding extends ViewDataBinding {

    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so ids
     * start at 1. The array size given to mapBindings must be the highest slot plus one: 18 + 1 =
     * 19.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ly_content, 1);
        sViewsWithIds.put(R.id.loSwipeRefresh, 2);
        sViewsWithIds.put(R.id.rool_layout, 3);
        sViewsWithIds.put(R.id.appbar, 4);
        sViewsWithIds.put(R.id.collapsing_toolbar, 5);
        sViewsWithIds.put(R.id.bannerfragment, 6);
        sViewsWithIds.put(R.id.female_channel, 7);
        sViewsWithIds.put(R.id.male_channel, 8);
        sViewsWithIds.put(R.id.chart_channel, 9);
        sViewsWithIds.put(R.id.ending_channel, 10);
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.ry_recharge, 12);
        sViewsWithIds.put(R.id.tv_search, 13);
        sViewsWithIds.put(R.id.iv_search, 14);
        sViewsWithIds.put(R.id.recyclerview, 15);
        sViewsWithIds.put(R.id.Neterror, 16);
        sViewsWithIds.put(R.id.voice_channel, 17);
        sViewsWithIds.put(R.id.film_channel, 18);
    }

    public final LinearLayout netError ;
    public final AppBarLayout appBar ;
    public final FrameLayout bannerContainer;
    public final ImageView chartChannel;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ImageView endingChannel;
    public final ImageView femaleChannel;
    public final ImageView ivSearch;
    public final VerticalSwipeRefreshLayout swipeRefresh;
    public final FrameLayout lyContent;
    public final ImageView maleChannel;
    public final ImageView voiceChannel;
    public final ImageView filmChannel;
    public final RefreshRecyclerView recyclerView;
    public final CoordinatorLayout coordinatorLayout;
    public final RelativeLayout rechargeLayout;
    private final FrameLayout rootLayout;
    public final Toolbar toolbar;
    public final TextView tvSearch;
    /**
     * A non-zero value means bindings are pending. It starts at -1 (all bits set) and is read and
     * written only inside synchronized(this).
     */
    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the single bit 1 is enough to keep hasPendingBindings true until
            // executeBindings clears it. requestRebind then schedules that pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so a field change never marks the binding dirty.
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
        // Every id is rejected: false tells the caller this layout has no variable with that id.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and cleared under the lock so that an invalidateAll racing with
            // this pass is not lost. The copied value is not used further because no expressions
            // are bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public BookRecommendFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings returns views by slot. A slot whose id is missing from the inflated layout
        // stays null, and so does the matching field.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        // Each cast must match the view class in the layout, or binding throws ClassCastException.
        // Slot 16 comes from R.id.Neterror.
        this.netError= (LinearLayout) bindings[16];
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[4];
        this.bannerContainer = (android.widget.FrameLayout) bindings[6];
        this.chartChannel = (ImageView) bindings[9];
        this.collapsingToolbar = (android.support.design.widget.CollapsingToolbarLayout) bindings[5];
        this.endingChannel = (ImageView) bindings[10];
        this.femaleChannel = (ImageView) bindings[7];
        this.ivSearch = (ImageView) bindings[14];
        this.swipeRefresh = (VerticalSwipeRefreshLayout) bindings[2];
        this.lyContent = (android.widget.FrameLayout) bindings[1];
        this.maleChannel = (ImageView) bindings[8];
        this.voiceChannel = (ImageView) bindings[17];
        this.filmChannel = (ImageView) bindings[18];
        // Slot 0 is the root view itself. Clearing its tag removes the layout marker that bind
        // checks, so calling bind again on the same root throws. setRootTag then stores this
        // binding on it.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RefreshRecyclerView) bindings[15];
        this.coordinatorLayout = (CoordinatorLayout) bindings[3];
        this.rechargeLayout = (RelativeLayout) bindings[12];
        this.toolbar = (Toolbar) bindings[11];
        this.tvSearch = (TextView) bindings[13];
        setRootTag(root);
        // Runs last so that the first binding pass sees every field assigned.
        invalidateAll();
    }

    public static BookRecommendFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // The literal is on the left, so a view with no tag compares false and throws a
        // RuntimeException rather than a NullPointerException.
        if (!"layout/fragment_bookrecommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BookRecommendFragmentBinding(bindingComponent, view);
    }
}
