/*
 * Binds one reply row under a comment detail: a BookCommentReply supplies the content and time
 * texts, and a BookCommentDetailActivity handles taps on the row. Setters flag what changed and
 * request a rebind, and executeBindings refreshes the marked views in a single pass. The row's
 * click listener reads the current handler and reply when tapped and hands both to
 * onReplyItemClick.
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
import com.valvovio.pelvalia.activity.BookCommentDetailActivity;
import com.valvovio.pelvalia.entity.BookCommentReply;
import com.valvovio.pelvalia.lib.ui.CircleImageView;

public class ItemBookCommentDetailBinding extends ViewDataBinding
  implements android.databinding.generated.callback.OnClickListener.Listener
{
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Maps untagged views to slots 3 to 5, which include the nickname text. That text gets no value
   * from this binding; slots 1 and 2 are the bound texts.
   */
  private static final SparseIntArray viewIds = new SparseIntArray();
  public final TextView contentText;
  private BookCommentReply commentInfo;
  private final View.OnClickListener clickListener;
  private BookCommentDetailActivity handler;
  public final TextView nickNameText;
  // 1: handler changed, 2: reply changed, 4: full rebind
  private long dirtyFlags = -1L;
  private final RelativeLayout rootLayout;
  public final TextView timeAgoText;
  public final View topLine;
  public final CircleImageView userImage;

  static
  {
    viewIds.put(R.id.vw_topline, 3);
    viewIds.put(R.id.iv_userimage, 4);
    viewIds.put(R.id.tv_commentname, 5);
  }

  /**
   * Six slots come from mapBindings. The nickname view is taken from the id table without a tag to
   * clear, unlike the bound content and time views. invalidateAll sets the flags to 4 for the
   * first full pass.
   */
  public ItemBookCommentDetailBinding(DataBindingComponent bindingComponent, View root)
  {
    super(bindingComponent, root, 0);
    Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIds);
    this.userImage = ((CircleImageView)bindings[4]);
    this.rootLayout = ((RelativeLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.contentText = ((TextView)bindings[1]);
    this.contentText.setTag(null);
    this.nickNameText = ((TextView)bindings[5]);
    this.timeAgoText = ((TextView)bindings[2]);
    this.timeAgoText.setTag(null);
    this.topLine = ((View)bindings[3]);
    setRootTag(root);
    this.clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  /**
   * A tag mismatch, including a missing tag, throws immediately rather than producing a binding
   * with the wrong views.
   */
  public static ItemBookCommentDetailBinding bind(View view, DataBindingComponent bindingComponent)
  {
    if (!"layout/item_bookcommentdetail_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    return new ItemBookCommentDetailBinding(bindingComponent, view);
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
    BookCommentDetailActivity handler = this.handler;
    BookCommentReply reply = this.commentInfo;
    String timeAgo = null;
    String content = null;
    if ((flags & 6L) != 0L && reply != null)
    {
      timeAgo = reply.getTime_ago();
      content = reply.getContent();
    }
    // The listener object is fixed at construction, so attaching it once on the full pass is
    // enough.
    if ((4L & flags) != 0L)
      this.rootLayout.setOnClickListener(this.clickListener);
    if ((flags & 6L) != 0L)
    {
      TextViewBindingAdapter.setText(this.contentText, content);
      TextViewBindingAdapter.setText(this.timeAgoText, timeAgo);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View view)
  {
    BookCommentDetailActivity handler = this.handler;
    BookCommentReply reply = this.commentInfo;
    boolean hasHandler = false;
    if (handler != null)
      hasHandler = true;
    if (hasHandler)
      handler.onReplyItemClick(view, reply);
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
   * The reply is stored under the field name commentInfo. Bit 2 makes the next pass refresh both
   * texts, and id 13 is announced, matching setVariable.
   */
  public void setCommentInfo(BookCommentReply commentInfo)
  {
    this.commentInfo = commentInfo;
    synchronized (this)
    {
      this.dirtyFlags |= 2L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  /**
   * The new handler takes effect on the next tap without any rebind work; bit 1 alone changes no
   * view.
   */
  public void setHandler(BookCommentDetailActivity handler)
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
      setHandler((BookCommentDetailActivity)variable);
      return true;
    case 13:
      setCommentInfo((BookCommentReply)variable);
      return true;
    }
  }
}
