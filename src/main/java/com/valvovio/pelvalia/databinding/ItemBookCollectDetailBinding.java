/*
 * Binds one book row in a collection's detail list: a CommonBookInfo fills the book name, pen name
 * and description texts, and a BookCollectDetailActivity handles taps on the row. Setters record
 * the value, mark a bit in dirtyFlags and request a rebind. executeBindings then applies the
 * marked changes in one pass. The click path reads the handler and book info only when a tap
 * arrives, so it depends on the latest setter calls rather than on any rebind.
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
import com.valvovio.pelvalia.activity.BookCollectDetailActivity;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;

public class ItemBookCollectDetailBinding extends ViewDataBinding
  implements android.databinding.generated.callback.OnClickListener.Listener
{
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Lists the cover image, VIP image and top line, which carry no expression; they fill slots 4 to
   * 6, after the root and the three tagged text views in slots 0 to 3.
   */
  private static final SparseIntArray viewIds = new SparseIntArray();
  public final TextView descriptionText;
  public final ImageView firstBookCover;
  private BookCollectDetailActivity handler;
  public final TextView bookNameText;
  private final View.OnClickListener clickListener;
  private CommonBookInfo commonBookInfo;
  // 1: handler changed, 2: book info changed, 4: full rebind
  private long dirtyFlags = -1L;
  private final RelativeLayout rootLayout;
  public final ImageView monthVipImage;
  public final TextView penNameText;
  public final View topLine;

  static
  {
    viewIds.put(R.id.vw_topline, 4);
    viewIds.put(R.id.iv_firstbookcover, 5);
    viewIds.put(R.id.iv_monthvip, 6);
  }

  /**
   * Seven slots come back from mapBindings. The text views at slots 1 to 3 and the root at slot 0
   * had binding tags, which are cleared below. invalidateAll leaves dirtyFlags at 4, so the first
   * pass does a full bind.
   */
  public ItemBookCollectDetailBinding(DataBindingComponent bindingComponent, View root)
  {
    super(bindingComponent, root, 0);
    Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIds);
    this.firstBookCover = ((ImageView)bindings[5]);
    this.monthVipImage = ((ImageView)bindings[6]);
    this.rootLayout = ((RelativeLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.penNameText = ((TextView)bindings[2]);
    this.penNameText.setTag(null);
    this.descriptionText = ((TextView)bindings[3]);
    this.descriptionText.setTag(null);
    this.bookNameText = ((TextView)bindings[1]);
    this.bookNameText.setTag(null);
    this.topLine = ((View)bindings[4]);
    setRootTag(root);
    // Gives the root's listener source id 1; this layout has only one click target.
    this.clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  /**
   * Rejects any view whose tag is not this layout's tag, including an untagged view, by throwing
   * RuntimeException with the tag found.
   */
  public static ItemBookCollectDetailBinding bind(View view, DataBindingComponent bindingComponent)
  {
    if (!"layout/item_bookcollectdetail_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    return new ItemBookCollectDetailBinding(bindingComponent, view);
  }

  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Bit 4 alone is enough for a full pass, because executeBindings tests it in both of its
      // checks.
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
    BookCollectDetailActivity handler = this.handler;
    String bookName = null;
    CommonBookInfo bookInfo = this.commonBookInfo;
    String penName = null;
    String description = null;
    if ((flags & 6L) != 0L && bookInfo != null)
    {
      bookName = bookInfo.getBook_name();
      penName = bookInfo.getPen_name();
      description = bookInfo.getDescription();
    }
    // Runs only on a full rebind, because the listener object never changes after construction.
    if ((4L & flags) != 0L)
      this.rootLayout.setOnClickListener(this.clickListener);
    if ((flags & 6L) != 0L)
    {
      TextViewBindingAdapter.setText(this.penNameText, penName);
      TextViewBindingAdapter.setText(this.descriptionText, description);
      TextViewBindingAdapter.setText(this.bookNameText, bookName);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View view)
  {
    BookCollectDetailActivity handler = this.handler;
    CommonBookInfo bookInfo = this.commonBookInfo;
    boolean hasHandler = false;
    if (handler != null)
      hasHandler = true;
    if (hasHandler)
      handler.onBookItemClick(view, bookInfo);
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
   * Storing the info and setting bit 2 lets the next pass rewrite all three texts. Notification
   * uses id 14, the id setVariable maps here.
   */
  public void setCommonBookInfo(CommonBookInfo commonBookInfo)
  {
    this.commonBookInfo = commonBookInfo;
    synchronized (this)
    {
      this.dirtyFlags |= 2L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  /**
   * Changing the handler sets bit 1, which refreshes no view, since clicks look the handler up
   * when they occur.
   */
  public void setHandler(BookCollectDetailActivity handler)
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
      setHandler((BookCollectDetailActivity)variable);
      return true;
    case 14:
      setCommonBookInfo((CommonBookInfo)variable);
      return true;
    }
  }
}
