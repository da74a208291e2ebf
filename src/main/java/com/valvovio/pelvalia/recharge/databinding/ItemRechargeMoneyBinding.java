/*
 * Binds the item_recharge_money layout, which has no data variables, so it only looks up and
 * exposes the row's views. The constructor maps the root view to slot 0 and five id-carrying child
 * views to slots 1 to 5. The dirty-flag bookkeeping is inherited from the binding base class but
 * has nothing to update: executeBindings clears the flags and writes no view.
 */
package com.valvovio.pelvalia.recharge.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.recharge.R;
import com.valvovio.pelvalia.recharge.widgets.SendMoneyTextView;

public class ItemRechargeMoneyBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array that mapBindings fills; slot 0 is reserved for the
   * root.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ly_recharge_money, 1);
    sViewsWithIds.put(R.id.tv_recharge_money, 2);
    sViewsWithIds.put(R.id.tv_recharge_coin, 3);
    sViewsWithIds.put(R.id.iv_send_money, 4);
    sViewsWithIds.put(R.id.tv_send_money, 5);
  }
  // views
  public final ImageView sendMoneyIcon;
  public final LinearLayout rechargeMoneyLayout;
  public final RelativeLayout rechargeLayout;
  public final TextView rechargeCoinText;
  public final TextView rechargeMoneyText;
  public final SendMoneyTextView sendMoneyText;

  public ItemRechargeMoneyBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Six slots: the root plus the five ids registered above.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.sendMoneyIcon = (ImageView) bindings[4];
    this.rechargeMoneyLayout = (LinearLayout) bindings[0];
    // Clears the layout tag that bind() checked; setRootTag then ties this binding to the root
    // view.
    this.rechargeMoneyLayout.setTag(null);
    this.rechargeLayout = (RelativeLayout) bindings[1];
    this.rechargeCoinText = (TextView) bindings[3];
    this.rechargeMoneyText = (TextView) bindings[2];
    this.sendMoneyText = (SendMoneyTextView) bindings[5];
    setRootTag(root);
    invalidateAll();
  }
  /**
   * Starts with all bits set; invalidateAll overwrites this with 2 before any bind runs.
   */
  private long mDirtyFlags = -1;
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any non-zero value makes hasPendingBindings report true until executeBindings resets it.
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
    switch(variableId) {
      // Variable id 28 is accepted and reported as set, but its value is discarded because the
      // layout reads no variable.
      case 28 :
        return true;
    }
    return false;
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Resetting the flags is the whole of the work here: no view is written.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  public static ItemRechargeMoneyBinding bind(View view, DataBindingComponent bindingComponent) {
    // The tag is a string ID calculated from layout ID and configuration.
    if (!"layout/item_recharge_money_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemRechargeMoneyBinding(bindingComponent, view);
  }
}
