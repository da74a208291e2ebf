/*
 * Maps the membership screen's refresh container, content and error layouts, user header, VIP and
 * non-VIP panels, tip text and two buy buttons by slot. bind attaches the binding to a view
 * inflated elsewhere. The static block builds the id table from an array, so each id's array
 * position plus one is its slot, and the constructor reads the slots in that same order. The dirty
 * flag only records whether a rebind was requested.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovio.pelvalia.R;

/**
 * Binding of fragment_month (MonthlyFragment): user/VIP header, buy buttons and the four module
 * slots. No variables.
 */
public class MonthlyBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final SwipeRefreshLayout swipeRefresh;
    public final View lyContent;
    public final View neterror;
    public final ImageView ivUserImage;
    public final TextView tvUserName;
    public final TextView tvVipTime;
    public final View lyVip;
    public final View lyNotVip;
    public final TextView tvMonthTips;
    public final TextView tvBuyMonth1;
    public final TextView tvBuyMonth2;
    private long mDirtyFlags = -1;

    static {
        // Order matters here. R.id.tv_user_name is at position 4, so it gets slot 5 and is read
        // from bindings[5], and moving any id shifts every later slot.
        int[] ids = {R.id.loSwipeRefresh, R.id.ly_content, R.id.Neterror, R.id.iv_user_image, R.id.tv_user_name, R.id.tv_vip_time,
                R.id.ly_vip, R.id.ly_not_vip, R.id.tv_month_tips, R.id.tv_buy_month1, R.id.tv_buy_month2};
        for (int i = 0; i < ids.length; i++) {
            sViewsWithIds.put(ids[i], i + 1);
        }
    }

    public MonthlyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 12 is the root's slot 0 plus the eleven ids, and it must grow if the array above grows.
        Object[] bindings = mapBindings(bindingComponent, root, 12, null, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.swipeRefresh = (SwipeRefreshLayout) bindings[1];
        this.lyContent = (View) bindings[2];
        this.neterror = (View) bindings[3];
        this.ivUserImage = (ImageView) bindings[4];
        this.tvUserName = (TextView) bindings[5];
        this.tvVipTime = (TextView) bindings[6];
        this.lyVip = (View) bindings[7];
        this.lyNotVip = (View) bindings[8];
        this.tvMonthTips = (TextView) bindings[9];
        this.tvBuyMonth1 = (TextView) bindings[10];
        this.tvBuyMonth2 = (TextView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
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
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static MonthlyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for fragment_month passes. The constructor clears this tag, so
        // calling bind a second time on the same view throws with a null tag.
        if (!"layout/fragment_month_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MonthlyBinding(bindingComponent, view);
    }
}
