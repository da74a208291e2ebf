/*
 * Gives typed access to the views of the chapter purchase dialog layout, which declares no binding
 * variables. It wraps three ViewStubs (buy-now, buy-more and rule) in ViewStubProxy objects linked
 * to this binding through setContainingBinding. executeBindings clears the dirty flag, then
 * flushes the pending bindings of any stub whose layout has already been inflated and skips the
 * rest. All other fields are direct view references, and callers set their text, listeners and
 * visibility.
 */
package com.valvovio.pelvalia.customdialog.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.customdialog.R;

public class LayoutChapterBuyDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps 17 ids to slots 1 to 17. Slot 0, the root layout, has no entry and is found by its tag,
     * so the constructor asks mapBindings for 18 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button buyButton;
    public final ViewStubProxy buyMoreStub;
    public final ViewStubProxy buyNowStub;
    public final ImageView backButton;
    public final LinearLayout bottomLayout;
    public final ImageView checkBox;
    public final TextView checkTipsText;
    /**
     * Only bit 1 is used. The starting value -1 sets every bit until invalidateAll in the
     * constructor resets it to 1.
     */
    private long mDirtyFlags = -1L;
    public final LinearLayout mainLayout;
    public final ViewStubProxy ruleStub;
    public final LinearLayout subscriptionLayout;
    private final LinearLayout rootLayout;
    public final RelativeLayout downloadFreeLayout;
    public final RelativeLayout headLayout;
    public final TextView balanceText;
    public final TextView bookNameText;
    public final TextView payText;
    public final TextView ruleText;
    public final View dividerLine;

    static {
        // The ids mix this module's R with com.valvovio.pelvalia.R, and each must resolve to the id
        // used in the layout.
        sViewsWithIds.put(R.id.ry_head, 1);
        sViewsWithIds.put(com.valvovio.pelvalia.R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_buy_dialog_book_name, 3);
        sViewsWithIds.put(com.valvovio.pelvalia.R.id.tv_rule, 4);
        sViewsWithIds.put(R.id.vw_line, 5);
        sViewsWithIds.put(com.valvovio.pelvalia.R.id.ry_download_free, 6);
        sViewsWithIds.put(R.id.ly_main, 7);
        sViewsWithIds.put(R.id.vs_buy_now, 8);
        sViewsWithIds.put(R.id.vs_buy_more, 9);
        sViewsWithIds.put(R.id.vs_rule, 10);
        sViewsWithIds.put(R.id.ly_buttom, 11);
        sViewsWithIds.put(R.id.tv_pay, 12);
        sViewsWithIds.put(R.id.tv_balance, 13);
        sViewsWithIds.put(com.valvovio.pelvalia.R.id.bt_chapter_buy, 14);
        sViewsWithIds.put(com.valvovio.pelvalia.R.id.ly_subscription_auto, 15);
        sViewsWithIds.put(R.id.iv_buy_checkbox, 16);
        sViewsWithIds.put(R.id.iv_tv_buy_dialog_check_tips, 17);
    }

    public LayoutChapterBuyDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots 8, 9 and 10 hold ViewStub objects, not inflated views. Adding a view needs both a
        // map entry and a larger slot count.
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.buyButton = (Button) bindings[14];
        this.backButton = (ImageView) bindings[2];
        this.checkBox = (ImageView) bindings[16];
        this.checkTipsText = (TextView) bindings[17];
        this.bottomLayout = (LinearLayout) bindings[11];
        this.mainLayout = (LinearLayout) bindings[7];
        this.subscriptionLayout = (LinearLayout) bindings[15];
        // rootLayout is private, so callers reach the root through getRoot().
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.downloadFreeLayout = (RelativeLayout) bindings[6];
        this.headLayout = (RelativeLayout) bindings[1];
        this.balanceText = (TextView) bindings[13];
        this.bookNameText = (TextView) bindings[3];
        this.payText = (TextView) bindings[12];
        this.ruleText = (TextView) bindings[4];
        this.buyMoreStub = new ViewStubProxy((ViewStub) bindings[9]);
        // Each proxy is linked to this binding before any stub can inflate, so the stub's layout
        // is bound with this binding's component when it inflates.
        this.buyMoreStub.setContainingBinding(this);
        this.buyNowStub = new ViewStubProxy((ViewStub) bindings[8]);
        this.buyNowStub.setContainingBinding(this);
        this.ruleStub = new ViewStubProxy((ViewStub) bindings[10]);
        this.ruleStub.setContainingBinding(this);
        this.dividerLine = (View) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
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
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared before the child bindings are flushed, so hasPendingBindings reports
        // false even while the children are being processed.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // getBinding stays null until its stub is inflated, so stubs that are not yet inflated are
        // skipped.
        if (this.buyMoreStub.getBinding() != null) {
            this.buyMoreStub.getBinding().executePendingBindings();
        }
        if (this.buyNowStub.getBinding() != null) {
            this.buyNowStub.getBinding().executePendingBindings();
        }
        if (this.ruleStub.getBinding() != null) {
            this.ruleStub.getBinding().executePendingBindings();
        }
    }

    public static LayoutChapterBuyDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/layout_chapter_buy_dialog_0"; any other tag, or
        // none, throws.
        if ("layout/layout_chapter_buy_dialog_0".equals(view.getTag())) {
            return new LayoutChapterBuyDialogBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
