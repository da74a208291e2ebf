/*
 * Holds typed references to the views of an already inflated bind-mobile layout, so callers use
 * final fields instead of looking each view up. mapBindings fills an array with one slot per view,
 * using the static id table to decide where each id-bearing view goes, and the constructor casts
 * those slots into the fields. The layout binds no variables, so the dirty-flag methods only
 * record whether a rebind was requested, and executeBindings clears the flags without touching any
 * view. bind() accepts only a view whose tag names this layout.
 */
package com.valvovio.pelvalia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.ui.CleanEditText;

public class ActivityBindMobileBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to the array slot the constructor reads it from; slot 0 is left for the
     * root, so the ids take 1 to 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so hasPendingBindings() is already true before the constructor's
     * invalidateAll() narrows the value to 1.
     */
    private long mDirtyFlags = -1;
    public final Button btnBindMob;
    public final Button btnGetCode;
    public final EditText edtCode;
    public final CleanEditText edtMob;
    public final LinearLayout lyBinded;
    public final LinearLayout lyNotBind;
    private final LinearLayout rootLayout;
    public final TextView textMob;

    static  {
        ActivityBindMobileBinding.sViewsWithIds.put(R.id.ly_binded, 1);
        ActivityBindMobileBinding.sViewsWithIds.put(R.id.text_mob, 2);
        ActivityBindMobileBinding.sViewsWithIds.put(R.id.ly_not_bind, 3);
        ActivityBindMobileBinding.sViewsWithIds.put(R.id.edt_mob, 4);
        ActivityBindMobileBinding.sViewsWithIds.put(R.id.btn_getcode, 5);
        ActivityBindMobileBinding.sViewsWithIds.put(R.id.edt_code, 6);
        ActivityBindMobileBinding.sViewsWithIds.put(R.id.btn_bindmob, 7);
    }

    public ActivityBindMobileBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // The size 8 is the root in slot 0 plus the seven table slots, and it must stay above the
        // highest slot number in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, ActivityBindMobileBinding.sIncludes, ActivityBindMobileBinding.sViewsWithIds);
        this.btnBindMob = (Button)bindings[7];
        this.btnGetCode = (Button)bindings[5];
        this.edtCode = (EditText)bindings[6];
        this.edtMob = (CleanEditText)bindings[4];
        this.lyBinded = (LinearLayout)bindings[1];
        this.lyNotBind = (LinearLayout)bindings[3];
        this.rootLayout = (LinearLayout)bindings[0];
        // The root is reached through its layout tag, not an id; the tag is cleared once mapped,
        // and setRootTag below links this binding to the root instead.
        this.rootLayout.setTag((Object)null);
        this.textMob = (TextView)bindings[2];
        this.setRootTag(root);
        // Queues the first rebind, which for this layout only resets the flags.
        this.invalidateAll();
    }

    /**
     * A single bit is enough because there are no variables to track. Any nonzero value makes hasPendingBindings()
     * return true until executeBindings() clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 observable fields, so there is never a field change to
        // handle.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // This layout has no variables; false tells the caller the id was not consumed.
        return false;
    }

    @Override
    protected void executeBindings() {
        // no bound variables; only the dirty flags are cleared
        long mDirtyFlags = 0;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityBindMobileBinding bind(final View view, final android.databinding.DataBindingComponent bindingComponent) {
        // equals is called on the constant, so a null tag also fails the check and appears as
        // "null" in the message.
        if (!"layout/activity_bindmobile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBindMobileBinding(bindingComponent, view);
    }
}
