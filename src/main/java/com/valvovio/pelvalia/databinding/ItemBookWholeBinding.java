/*
 * Binds one book row on the whole-book screen: a WholeBookInfo fills the book name and description
 * texts, and a WholeBookActivity opens the book's detail when the row is tapped. Most views in the
 * row (cover, signs, price, author, status) are only exposed as fields and receive no values here.
 * Setters mark dirtyFlags bits and request a rebind, and executeBindings applies them in one pass.
 * The click callback reads the handler and book info only at tap time.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.activity.WholeBookActivity;
import com.valvovio.pelvalia.customdialog.data.WholeBookInfo;
import com.valvovio.pelvalia.lib.ui.RoundRectImageView;

public class ItemBookWholeBinding extends ViewDataBinding
  implements android.databinding.generated.callback.OnClickListener.Listener
{
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Covers the eight untagged views in slots 3 to 10; slot 0 is the root and slots 1 and 2 are the
   * bound name and description texts.
   */
  private static final SparseIntArray viewIds = new SparseIntArray();
  public final RoundRectImageView coverImage;
  public final LinearLayout descriptionLayout;
  public final TextView descriptionText;
  public final TextView firstBookSignText;
  public final ImageView monthSignImage;
  private WholeBookActivity handler;
  public final TextView statusText;
  public final TextView wholePriceText;
  private final View.OnClickListener clickListener;
  private WholeBookInfo bookInfo;
  // 1: handler changed, 2: book info changed, 4: full rebind
  private long dirtyFlags = -1L;
  private final RelativeLayout rootLayout;
  public final TextView authorText;
  public final TextView bookNameText;
  public final View topLine;

  static
  {
    viewIds.put(R.id.iv_bookcover, 3);
    viewIds.put(R.id.vw_topline, 4);
    viewIds.put(R.id.iv_bookmonthsign, 5);
    viewIds.put(R.id.tv_firstbooksign, 6);
    viewIds.put(R.id.tv_whole_price, 7);
    viewIds.put(R.id.ly_bookdescription, 8);
    viewIds.put(R.id.tv_author, 9);
    viewIds.put(R.id.tv_bookstatus, 10);
  }

  /**
   * Eleven slots are mapped. Only the root, name and description carried binding tags to clear,
   * since they are the only views this binding writes to or listens on. invalidateAll leaves flags
   * at 4, so the first pass is a full bind.
   */
  public ItemBookWholeBinding(DataBindingComponent bindingComponent, View root)
  {
    super(bindingComponent, root, 0);
    Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewIds);
    this.coverImage = ((RoundRectImageView)bindings[3]);
    this.monthSignImage = ((ImageView)bindings[5]);
    this.descriptionLayout = ((LinearLayout)bindings[8]);
    this.rootLayout = ((RelativeLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.authorText = ((TextView)bindings[9]);
    this.bookNameText = ((TextView)bindings[1]);
    this.bookNameText.setTag(null);
    this.statusText = ((TextView)bindings[10]);
    this.descriptionText = ((TextView)bindings[2]);
    this.descriptionText.setTag(null);
    this.firstBookSignText = ((TextView)bindings[6]);
    this.wholePriceText = ((TextView)bindings[7]);
    this.topLine = ((View)bindings[4]);
    setRootTag(root);
    // The row has one click target, so source id 1 is the only id the callback gets.
    this.clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  /**
   * Throws unless the view carries this layout's tag, which keeps a view from another layout out
   * of these casts.
   */
  public static ItemBookWholeBinding bind(View view, DataBindingComponent bindingComponent)
  {
    if (!"layout/item_book_whole_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    return new ItemBookWholeBinding(bindingComponent, view);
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
    WholeBookActivity handler = this.handler;
    String bookName = null;
    WholeBookInfo bookInfo = this.bookInfo;
    if ((flags & 6L) != 0L && bookInfo != null)
    {
      description = bookInfo.getDescription();
      bookName = bookInfo.getBook_name();
    }
    // The row listener is set only on a full rebind; later passes for data changes leave it in
    // place.
    if ((4L & flags) != 0L)
      this.rootLayout.setOnClickListener(this.clickListener);
    if ((flags & 6L) != 0L)
    {
      TextViewBindingAdapter.setText(this.bookNameText, bookName);
      TextViewBindingAdapter.setText(this.descriptionText, description);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View view)
  {
    WholeBookActivity handler = this.handler;
    WholeBookInfo bookInfo = this.bookInfo;
    boolean hasHandler = false;
    if (handler != null)
      hasHandler = true;
    if (hasHandler)
      handler.openBookDetail(view, bookInfo);
  }

  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      return this.dirtyFlags != 0L;
    }
  }

  /**
   * Bit 2 queues a refresh of the two texts. Observers are told about id 39, the same id
   * setVariable maps to this setter.
   */
  public void setBookInfo(WholeBookInfo bookInfo)
  {
    this.bookInfo = bookInfo;
    synchronized (this)
    {
      this.dirtyFlags |= 2L;
    }
    notifyPropertyChanged(39);
    super.requestRebind();
  }

  /**
   * Sets bit 1, which executeBindings never acts on by itself, because openBookDetail is looked up
   * through the field when a tap occurs.
   */
  public void setHandler(WholeBookActivity handler)
  {
    this.handler = handler;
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
      setHandler((WholeBookActivity)variable);
      return true;
    case 39:
      setBookInfo((WholeBookInfo)variable);
      return true;
    }
  }
}
