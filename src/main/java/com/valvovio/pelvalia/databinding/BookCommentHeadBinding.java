/*
 * Binds a comment header layout to one BookCommentInfo, copying its time-ago text, content and
 * nick name into three TextViews; the other views are public for callers to use directly.
 * setComment stores the entry and sets dirty bit 0x1, invalidateAll sets 0x2, and both request a
 * rebind. executeBindings then reads and clears the mask and writes the three strings if either
 * bit was set. Every access to the mask holds this object's monitor.
 */
package com.valvovio.pelvalia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.entity.BookCommentInfo;
import com.valvovio.pelvalia.lib.ui.CircleImageView;

public class BookCommentHeadBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps view ids to slots in the bindings array; slots 0 to 3 are absent because mapBindings
     * finds those bound views by their tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ly_firstcomment, 4);
        sViewsWithIds.put(R.id.vw_topline, 5);
        sViewsWithIds.put(R.id.iv_userimage, 6);
        sViewsWithIds.put(R.id.tv_comment, 7);
        sViewsWithIds.put(R.id.tv_support, 8);
        sViewsWithIds.put(R.id.iv_yearvip, 9);
        sViewsWithIds.put(R.id.iv_monthvip, 10);
        sViewsWithIds.put(R.id.iv_author, 11);
        sViewsWithIds.put(R.id.ly_nocomment, 12);
        sViewsWithIds.put(R.id.iv_nocomment, 13);
    }
    public final TextView authorLabel;
    public final TextView monthVipLabel;
    public final ImageView noCommentImage;
    public final CircleImageView userImage;
    public final TextView yearVipLabel;
    public final RelativeLayout firstCommentLayout;
    public final RelativeLayout noCommentLayout;
    public final TextView commentText;
    public final TextView contentText;
    public final TextView nickNameText;
    public final TextView timeAgoText;
    public final TextView supportText;
    public final View topLine;
    private final LinearLayout rootLayout;
    /**
     * The initial -1 marks every bit until the constructor's invalidateAll replaces it with 0x2,
     * so a pending check never sees zero before the first pass.
     */
    private long dirtyFlags = -1L;
    private BookCommentInfo comment;

    public BookCommentHeadBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots hold indices 0 through 13; a cast below throws ClassCastException if the
        // layout puts another view type at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includes, sViewsWithIds);
        this.authorLabel = (TextView) bindings[11];
        this.monthVipLabel = (TextView) bindings[10];
        this.noCommentImage = (ImageView) bindings[13];
        this.userImage = (CircleImageView) bindings[6];
        this.yearVipLabel = (TextView) bindings[9];
        this.firstCommentLayout = (RelativeLayout) bindings[4];
        this.noCommentLayout = (RelativeLayout) bindings[12];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the marker tag that mapBindings used to find this view.
        this.rootLayout.setTag(null);
        this.commentText = (TextView) bindings[7];
        this.contentText = (TextView) bindings[2];
        this.contentText.setTag(null);
        this.nickNameText = (TextView) bindings[1];
        this.nickNameText.setTag(null);
        this.timeAgoText = (TextView) bindings[3];
        this.timeAgoText.setTag(null);
        this.supportText = (TextView) bindings[8];
        this.topLine = (View) bindings[5];
        setRootTag(root);
        // Forces a first pass even if setComment is never called, which writes null text to the
        // three TextViews.
        invalidateAll();
    }

    static public BookCommentHeadBinding bind(View view, android.databinding.DataBindingComponent component) {
        // A root with any other tag, or none, raises a RuntimeException whose message shows the
        // tag found.
        if (!"layout/item_bookcommentdetail_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BookCommentHeadBinding(component, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed; a pending 0x1 is dropped, which loses nothing because
            // executeBindings treats both bits alike.
            dirtyFlags = 2;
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is accepted; other ids return false, and a value of another type
        // throws ClassCastException.
        switch (variableId) {
            case 1:
                setComment((BookCommentInfo) variable);
                return true;
        }
        return false;
    }

    public void setComment(BookCommentInfo comment) {
        this.comment = comment;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing under one lock means a setter that runs during this pass sets a
            // fresh bit and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String timeAgoJava = null;
        com.valvovio.pelvalia.entity.BookCommentInfo comment = this.comment;
        java.lang.String contentJava = null;
        java.lang.String nickNameJava = null;

        // After invalidateAll the mask is 0x2, and 0x2 & 0x3 = 2, so values are read; a mask of 0
        // skips all reads and writes.
        if ((dirtyFlags & 0x3) != 0) {

            // With a null comment the three strings stay null and the TextViews are set to null
            // text.
            if (comment != null) {
                // read comment.time_ago
                timeAgoJava = comment.getTime_ago();
                // read comment.content
                contentJava = comment.getContent();
                // read comment.nick_name
                nickNameJava = comment.getNick_name();
            }
        }
        if ((dirtyFlags & 0x3) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, contentJava);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickNameText, nickNameJava);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeAgoText, timeAgoJava);
        }
    }
}
