/*
 * Binds one payment-way row: the pay name and pay tips of a RechargeTypeInfo are shown in two text
 * views, and a click on the row is forwarded to an Instances handler. Dirty bits record what
 * changed: 0x1 for the event, 0x2 for the recharge item and 0x4 for a full invalidation.
 * executeBindings uses these bits to decide whether to refresh the texts, attach the click
 * listener, or both. The click callback reads the event and recharge fields at the moment of the
 * click, so it always uses the latest values.
 */
package com.valvovio.pelvalia.recharge.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.comment.entity.Instances;
import com.valvovio.pelvalia.recharge.R;
import com.valvovio.pelvalia.recharge.entity.RechargeTypeInfo;

public class ItemRechargeWayBinding extends ViewDataBinding implements OnClickListener.Listener {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the two icons need ids; the text views and the root are found through layout tags and
    // fill slots 0 to 2.
    sViewsWithIds.put(R.id.iv_rechargetypeicon1, 3);
    sViewsWithIds.put(R.id.iv_list_item_more1, 4);
  }
  // views
  public final ImageView moreIcon;
  public final ImageView typeIcon;
  public final RelativeLayout rootLayout;
  public final TextView payNameText;
  public final TextView payTipsText;
  // variables
  private Instances event;
  private RechargeTypeInfo recharge;
  // listeners
  private final View.OnClickListener onClickListener;

  public ItemRechargeWayBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Five slots in total: the root, the two text views and the two icons.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.moreIcon = (ImageView) bindings[4];
    this.typeIcon = (ImageView) bindings[3];
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.payNameText = (TextView) bindings[1];
    this.payNameText.setTag(null);
    this.payTipsText = (TextView) bindings[2];
    this.payTipsText.setTag(null);
    setRootTag(root);
    // listeners
    this.onClickListener = new OnClickListener(this, 1);
    invalidateAll();
  }
  private long mDirtyFlags = -1;
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 0x4 is set, but both masks in executeBindings include it, so the first pass sets
      // the texts and attaches the listener.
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
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    switch(variableId) {
      // Variable ids 16 and 27 select the setter; any other id returns false and nothing is
      // stored.
      case 16 :
        setEvent((Instances) variable);
        break;
      case 27 :
        setRecharge((RechargeTypeInfo) variable);
        break;
      default :
        variableSet = false;
    }
    return variableSet;
  }

  public void setEvent(Instances event) {
    this.event = event;
    synchronized(this) {
      // Bit 0x1 matches neither executeBindings mask, so a new event changes no view; it only
      // takes effect at the next click.
      mDirtyFlags |= 0x1;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }
  public void setRecharge(RechargeTypeInfo recharge) {
    this.recharge = recharge;
    synchronized(this) {
      // Bit 0x2 falls inside mask 0x6, so the next rebind refreshes both texts.
      mDirtyFlags |= 0x2;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String recharge_PayTips = null;
    java.lang.String recharge_PayName = null;
    // event
    Instances event = this.event;
    // recharge
    RechargeTypeInfo recharge = this.recharge;

    // Example: after setRecharge, the flags are 0x2, and 0x2 & 0x6 is non-zero, so the texts
    // update; a null recharge leaves both strings null and passes null to the adapter.
    if ((dirtyFlags & 0x6) != 0) {

      if (recharge != null) {
        // read recharge.PayTips
        recharge_PayTips = recharge.getPay_tips();
        // read recharge.PayName
        recharge_PayName = recharge.getPay_name();
      }
    }
    // The listener is attached only on a full invalidation, not when just the event or the item
    // changes.
    if ((dirtyFlags & 0x4) != 0) {

      this.rootLayout.setOnClickListener(onClickListener);
    }
    if ((dirtyFlags & 0x6) != 0) {

      TextViewBindingAdapter.setText(this.payNameText, recharge_PayName);
      TextViewBindingAdapter.setText(this.payTipsText, recharge_PayTips);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // recharge
    RechargeTypeInfo recharge = this.recharge;
    // event != null
    boolean eventJavaLangObjectNull = false;
    // event
    Instances event = this.event;



    // With no event set, clicks are silently ignored.
    eventJavaLangObjectNull = (event) != (null);
    if (eventJavaLangObjectNull) {




      event.onViewEvent(callbackArg_0, recharge);
    }
  }
  /**
   * Rejects views from any other layout before the constructor casts the slots.
   */
  public static ItemRechargeWayBinding bind(View view, DataBindingComponent bindingComponent) {
    // The tag is a string ID calculated from layout ID and configuration.
    if (!"layout/item_recharge_way_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemRechargeWayBinding(bindingComponent, view);
  }
}
