/*
 * Binds one collected-book row: a BookCollectInfo supplies the description text, and a
 * BookCollectMoreFragment receives taps on the row. Each setter stores its value, sets a bit in
 * dirtyFlags and requests a rebind. executeBindings later reads and clears those bits and updates
 * only the views the bits cover. The root's click listener is attached once, on the full-rebind
 * pass. It reads the current listener and info at tap time, so later changes to either need no new
 * listener.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.bookstore.entity.BookCollectInfo;
import com.valvovio.pelvalia.fragment.BookCollectMoreFragment;

public class ItemBookCollectBinding extends ViewDataBinding
  implements android.databinding.generated.callback.OnClickListener.Listener
{
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Maps layout ids of views that have no binding expression to their slots in the array from
   * mapBindings; slots 0 and 1 hold the tagged root and the description text.
   */
  private static final SparseIntArray viewIds = new SparseIntArray();
  public final ImageView coverImage;
  public final TextView descriptionText;
  private BookCollectMoreFragment listener;
  private final View.OnClickListener clickListener;
  private BookCollectInfo bookCollectInfo;
  // 1: listener changed, 2: collect info changed, 4: full rebind
  private long dirtyFlags = -1L;
  public final RelativeLayout rootLayout;
  public final View topLine;

  static
  {
    viewIds.put(R.id.vw_topline, 2);
    viewIds.put(R.id.iv_bookcollectcover, 3);
  }

  /**
   * The 0 passed to super means no observable fields are tracked. The closing invalidateAll
   * replaces the initial -1 flags with 4, so the first executeBindings both attaches the click
   * listener and sets the text.
   */
  public ItemBookCollectBinding(DataBindingComponent bindingComponent, View root)
  {
    super(bindingComponent, root, 0);
    Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIds);
    this.coverImage = ((ImageView)bindings[3]);
    this.rootLayout = ((RelativeLayout)bindings[0]);
    // Clears the binding tag that mapBindings used to locate this view, so the tag no longer marks
    // it.
    this.rootLayout.setTag(null);
    this.descriptionText = ((TextView)bindings[1]);
    this.descriptionText.setTag(null);
    this.topLine = ((View)bindings[2]);
    // Stores this binding on the root view so it can be looked up from the view later.
    setRootTag(root);
    // Source id 1 is the value _internalCallbackOnClick receives when the root is tapped.
    this.clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  /**
   * Accepts only a view tagged for this layout. A null or different tag fails equals and throws
   * before any view is cast.
   */
  public static ItemBookCollectBinding bind(View view, DataBindingComponent bindingComponent)
  {
    if (!"layout/item_bookcollect_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    return new ItemBookCollectBinding(bindingComponent, view);
  }

  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // this layout observes no fields
    return false;
  }

  @Override
  protected void executeBindings()
  {
    long flags;
    synchronized (this)
    {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    String description = null;
    BookCollectMoreFragment listener = this.listener;
    BookCollectInfo collectInfo = this.bookCollectInfo;
    if ((flags & 6L) != 0L && collectInfo != null)
      description = collectInfo.getDescription();
    if ((4L & flags) != 0L)
      this.rootLayout.setOnClickListener(this.clickListener);
    if ((flags & 6L) != 0L)
      TextViewBindingAdapter.setText(this.descriptionText, description);
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View view)
  {
    BookCollectMoreFragment listener = this.listener;
    BookCollectInfo collectInfo = this.bookCollectInfo;
    boolean hasListener = false;
    if (listener != null)
      hasListener = true;
    if (hasListener)
      listener.onItemClick(view, collectInfo);
  }

  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      return this.dirtyFlags != 0L;
    }
  }

  public void setBookCollectInfo(BookCollectInfo bookCollectInfo)
  {
    // Bit 2 makes the next executeBindings refresh the description. The value is stored before the
    // flag is set, so the rebind reads it.
    this.bookCollectInfo = bookCollectInfo;
    synchronized (this)
    {
      this.dirtyFlags |= 2L;
    }
    // Tells observers of this binding that variable id 10 changed; setVariable routes the same id
    // to this method.
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  public void setListener(BookCollectMoreFragment listener)
  {
    // Only bit 1 is set here, and executeBindings does nothing for bit 1 alone, because clicks
    // read this field directly.
    this.listener = listener;
    synchronized (this)
    {
      this.dirtyFlags |= 1L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    switch (variableId)
    {
    default:
      return false;
    case 16:
      setListener((BookCollectMoreFragment)variable);
      return true;
    case 10:
      setBookCollectInfo((BookCollectInfo)variable);
      return true;
    }
  }
}
