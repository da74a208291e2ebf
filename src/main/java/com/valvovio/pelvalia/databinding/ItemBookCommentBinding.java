/*
 * Binds one comment row: a BookCommentInfo fills the nickname, content, time, replies and support
 * texts, and an Instances handler receives taps. Two listeners share one callback method: the
 * whole row uses source id 1 and the support text uses source id 2. Both forward the tapped view
 * and the current comment to the handler's onViewEvent. Setters mark dirtyFlags bits and request a
 * rebind, and executeBindings applies only what the bits call for.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.comment.entity.Instances;
import com.valvovio.pelvalia.entity.BookCommentInfo;
import com.valvovio.pelvalia.lib.ui.CircleImageView;

public class ItemBookCommentBinding extends ViewDataBinding
  implements android.databinding.generated.callback.OnClickListener.Listener
{
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Holds slots 6 to 10 for the top line, avatar, VIP badges and author label, none of which
   * receive data here; slots 1 to 5 are the tagged text views.
   */
  private static final SparseIntArray viewIds = new SparseIntArray();
  public final TextView authorText;
  private BookCommentInfo bookCommentInfo;
  private final View.OnClickListener clickListener;
  public final TextView contentText;
  private Instances handler;
  // 1: handler changed, 2: comment info changed, 4: full rebind
  private long dirtyFlags = -1L;
  public final TextView monthVipView;
  public final TextView nickNameText;
  public final TextView repliesText;
  public final RelativeLayout rootLayout;
  private final View.OnClickListener supportClickListener;
  public final TextView supportText;
  public final TextView timeAgoText;
  public final View topLine;
  public final CircleImageView userImage;
  public final TextView yearVipView;

  static
  {
    viewIds.put(R.id.vw_topline, 6);
    viewIds.put(R.id.iv_userimage, 7);
    viewIds.put(R.id.iv_yearvip, 8);
    viewIds.put(R.id.iv_monthvip, 9);
    viewIds.put(R.id.iv_author, 10);
  }

  /**
   * Eleven slots are mapped. The root and the five bound text views had tags, which are cleared;
   * the id-table views had none. Both listeners are built here once, with the distinct source ids
   * 1 and 2, before invalidateAll queues the first full pass.
   */
  public ItemBookCommentBinding(DataBindingComponent bindingComponent, View root)
  {
    super(bindingComponent, root, 0);
    Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewIds);
    this.authorText = ((TextView)bindings[10]);
    this.monthVipView = ((TextView)bindings[9]);
    this.userImage = ((CircleImageView)bindings[7]);
    this.yearVipView = ((TextView)bindings[8]);
    this.rootLayout = ((RelativeLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.repliesText = ((TextView)bindings[4]);
    this.repliesText.setTag(null);
    this.contentText = ((TextView)bindings[2]);
    this.contentText.setTag(null);
    this.nickNameText = ((TextView)bindings[1]);
    this.nickNameText.setTag(null);
    this.timeAgoText = ((TextView)bindings[3]);
    this.timeAgoText.setTag(null);
    this.supportText = ((TextView)bindings[5]);
    this.supportText.setTag(null);
    this.topLine = ((View)bindings[6]);
    setRootTag(root);
    this.clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
    // Source id 2 lets the callback tell a tap on the support text apart from a tap on the row.
    this.supportClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
    invalidateAll();
  }

  /**
   * Throws unless the view's tag names this layout, so a view inflated from another layout is
   * never cast into these fields.
   */
  public static ItemBookCommentBinding bind(View view, DataBindingComponent bindingComponent)
  {
    if (!"layout/item_bookcomment_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    return new ItemBookCommentBinding(bindingComponent, view);
  }

  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Resets the flags to the full-rebind bit alone, which forces both listeners and all five
      // texts on the next pass.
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
    Instances handler = this.handler;
    BookCommentInfo commentInfo = this.bookCommentInfo;
    String replies = null;
    String timeAgo = null;
    String content = null;
    String nickName = null;
    String support = null;
    if ((6L & flags) != 0L && commentInfo != null)
    {
      replies = commentInfo.getReplys();
      timeAgo = commentInfo.getTime_ago();
      content = commentInfo.getContent();
      nickName = commentInfo.getNick_name();
      support = commentInfo.getSupport();
    }
    if ((4L & flags) != 0L)
    {
      this.rootLayout.setOnClickListener(this.clickListener);
      // The support text both shows the support value and acts as its own click target, with its
      // own listener.
      this.supportText.setOnClickListener(this.supportClickListener);
    }
    if ((6L & flags) != 0L)
    {
      TextViewBindingAdapter.setText(this.repliesText, replies);
      TextViewBindingAdapter.setText(this.contentText, content);
      TextViewBindingAdapter.setText(this.nickNameText, nickName);
      TextViewBindingAdapter.setText(this.timeAgoText, timeAgo);
      TextViewBindingAdapter.setText(this.supportText, support);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View view)
  {
    switch (sourceId)
    {
    case 1:
      {
        Instances handler = this.handler;
        BookCommentInfo commentInfo = this.bookCommentInfo;
        boolean hasHandler = false;
        if (handler != null)
          hasHandler = true;
        // A missing handler drops the tap silently, and the comment is passed even when null.
        if (hasHandler)
          handler.onViewEvent(view, commentInfo);
        break;
      }
    case 2:
      {
        Instances handler = this.handler;
        BookCommentInfo commentInfo = this.bookCommentInfo;
        boolean hasHandler = false;
        if (handler != null)
          hasHandler = true;
        if (hasHandler)
          handler.onViewEvent(view, commentInfo);
        break;
      }
    default:
      break;
    }
  }

  @Override
  public boolean hasPendingBindings()
  {
    // Reports unapplied changes; the flags become 0 only inside executeBindings.
    synchronized (this)
    {
      return this.dirtyFlags != 0L;
    }
  }

  /**
   * Bit 2 queues the text refresh. The observer notification uses id 1, which setVariable also
   * routes here.
   */
  public void setBookCommentInfo(BookCommentInfo bookCommentInfo)
  {
    this.bookCommentInfo = bookCommentInfo;
    synchronized (this)
    {
      this.dirtyFlags |= 2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  /**
   * Only bit 1 is set, and executeBindings does nothing for bit 1 alone, because both click cases
   * read the handler when a tap arrives.
   */
  public void setHandler(Instances handler)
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
      setHandler((Instances)variable);
      return true;
    case 1:
      setBookCommentInfo((BookCommentInfo)variable);
      return true;
    }
  }
}
