/*
 * Gives typed access to the views of the whole-chapter dialog layout: the header with name text
 * and divider, the main area, the bottom bar with pay and balance texts, and the buy button. Two
 * ViewStubs, all-book and download-all, are wrapped in ViewStubProxy objects linked to this
 * binding, so their layouts are bound through it once inflated. No variables are declared.
 * executeBindings clears the dirty flag and then flushes the pending bindings of whichever stubs
 * have been inflated. Content and listeners are set by callers through the public fields.
 */
package com.valvovio.pelvalia.customdialog.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.customdialog.R;

public class LayoutWholeChapterDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ten ids fill slots 1 to 10. Slot 0, the root layout, has no entry and is found by its tag,
     * so mapBindings is asked for 11 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button buyButton;
    public final ViewStubProxy allBookStub;
    public final ViewStubProxy downloadAllStub;
    public final LinearLayout bottomLayout;
    /**
     * Only bit 1 is used. The starting value -1 is replaced by 1 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public final LinearLayout mainLayout;
    private final LinearLayout rootLayout;
    public final RelativeLayout headLayout;
    public final TextView balanceText;
    public final TextView dialogNameText;
    public final TextView payText;
    public final View dividerLine;

    static {
        // The ids mix this module's R with com.valvovio.pelvalia.R, and each must resolve to the id
        // used in the layout.
        sViewsWithIds.put(R.id.ry_head, 1);
        sViewsWithIds.put(R.id.tv_dialog_name, 2);
        sViewsWithIds.put(R.id.vw_line, 3);
        sViewsWithIds.put(R.id.ly_main, 4);
        sViewsWithIds.put(R.id.vs_allbook, 5);
        sViewsWithIds.put(R.id.vs_download_all, 6);
        sViewsWithIds.put(R.id.tv_pay, 7);
        sViewsWithIds.put(R.id.tv_balance, 8);
        sViewsWithIds.put(R.id.ly_buttom, 9);
        sViewsWithIds.put(com.valvovio.pelvalia.R.id.bt_buy, 10);
    }

    public LayoutWholeChapterDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots 5 and 6 hold ViewStub objects rather than inflated views, and the proxies below
        // take ownership of them.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.buyButton = (Button) bindings[10];
        this.bottomLayout = (LinearLayout) bindings[9];
        this.mainLayout = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root stays private and its tag is cleared after lookup; callers reach it through
        // getRoot().
        this.rootLayout.setTag(null);
        this.headLayout = (RelativeLayout) bindings[1];
        this.balanceText = (TextView) bindings[8];
        this.dialogNameText = (TextView) bindings[2];
        this.payText = (TextView) bindings[7];
        this.allBookStub = new ViewStubProxy((ViewStub) bindings[5]);
        // Each proxy is linked to this binding before either stub can inflate, so the stub's
        // layout is bound with this binding's component.
        this.allBookStub.setContainingBinding(this);
        this.downloadAllStub = new ViewStubProxy((ViewStub) bindings[6]);
        this.downloadAllStub.setContainingBinding(this);
        this.dividerLine = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 1 keeps hasPendingBindings true until executeBindings clears it.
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
        // The flag is cleared before the child bindings are flushed, so the parent stops reporting
        // pending work first.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // getBinding is null until its stub is inflated, and such stubs are skipped. Only the
        // proxies that already have a binding are flushed.
        if (this.allBookStub.getBinding() != null) {
            this.allBookStub.getBinding().executePendingBindings();
        }
        if (this.downloadAllStub.getBinding() != null) {
            this.downloadAllStub.getBinding().executePendingBindings();
        }
    }

    public static LayoutWholeChapterDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/layout_whole_chapter_dialog_0"; any other tag, or
        // none, throws.
        if ("layout/layout_whole_chapter_dialog_0".equals(view.getTag())) {
            return new LayoutWholeChapterDialogBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
