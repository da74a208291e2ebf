/*
 * Holds typed references to the views of the chapter-end layout through public fields, with the
 * root kept private. The constructor fills a 15-slot array through mapBindings, guided by the
 * static id table, and casts each slot to its field type. Nothing is data-bound, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear a dirty flag. bind() checks the
 * layout tag before building the binding.
 */
package com.valvovio.pelvalia.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.lib.ui.CircleImageView;

public class ActivityChapterEndBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 14; slot 0 is the root, located by its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits start set, so the binding reports pending work even before the constructor's
     * invalidateAll().
     */
    private long mDirtyFlags = -1;
    public final TextView footText;
    public final FrameLayout fyLeaveWord;
    public final HeadBar headBar;
    public final CircleImageView ivUserImage;
    public final LinearLayout lyCaseOrange;
    private final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final RelativeLayout ryAuthor;
    public final RelativeLayout ryFoot;
    public final TextView tvAuthorName;
    public final TextView tvInteract;
    public final TextView tvLeaveWord;
    public final TextView tvRewardAuthor;
    public final TextView tvTitle;
    /**
     * Held as a plain View, so the view with R.id.vw_line may be any widget type.
     */
    public final View lineView;

    static  {
        ActivityChapterEndBinding.sViewsWithIds.put(R.id.headBar, 1);
        ActivityChapterEndBinding.sViewsWithIds.put(R.id.ry_author, 2);
        ActivityChapterEndBinding.sViewsWithIds.put(R.id.iv_userimage, 3);
        ActivityChapterEndBinding.sViewsWithIds.put(R.id.tv_author_name, 4);
        ActivityChapterEndBinding.sViewsWithIds.put(R.id.fy_leave_word, 5);
        ActivityChapterEndBinding.sViewsWithIds.put(R.id.tv_leaveword, 6);
        ActivityChapterEndBinding.sViewsWithIds.put(R.id.ly_caseorange, 7);
        ActivityChapterEndBinding.sViewsWithIds.put(R.id.tv_rewardauthor, 8);
        ActivityChapterEndBinding.sViewsWithIds.put(R.id.tv_interact, 9);
        // Slot 10 feeds lineView; since its type is View, the layout can change that element
        // freely.
        ActivityChapterEndBinding.sViewsWithIds.put(R.id.vw_line, 10);
        ActivityChapterEndBinding.sViewsWithIds.put(R.id.tv_title, 11);
        ActivityChapterEndBinding.sViewsWithIds.put(R.id.recyclerview, 12);
        ActivityChapterEndBinding.sViewsWithIds.put(R.id.ry_foot, 13);
        ActivityChapterEndBinding.sViewsWithIds.put(R.id.foot_text, 14);
    }

    public ActivityChapterEndBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // 15 is the root plus the fourteen table slots; a new id needs a larger count here.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, ActivityChapterEndBinding.sIncludes, ActivityChapterEndBinding.sViewsWithIds);
        this.footText = (TextView)bindings[14];
        this.fyLeaveWord = (FrameLayout)bindings[5];
        this.headBar = (HeadBar)bindings[1];
        this.ivUserImage = (CircleImageView)bindings[3];
        this.lyCaseOrange = (LinearLayout)bindings[7];
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the root's layout tag once mapped; setRootTag below links this binding to the
        // root.
        this.rootLayout.setTag((Object)null);
        this.recyclerView = (RecyclerView)bindings[12];
        this.ryAuthor = (RelativeLayout)bindings[2];
        this.ryFoot = (RelativeLayout)bindings[13];
        this.tvAuthorName = (TextView)bindings[4];
        this.tvInteract = (TextView)bindings[9];
        this.tvLeaveWord = (TextView)bindings[6];
        this.tvRewardAuthor = (TextView)bindings[8];
        this.tvTitle = (TextView)bindings[11];
        // The cast to View always succeeds for a mapped slot.
        this.lineView = (View)bindings[10];
        this.setRootTag(root);
        // Requests the first rebind, which resets the flag and touches no view.
        this.invalidateAll();
    }

    /**
     * Replaces the initial -1 with the single bit 1. hasPendingBindings() stays true until executeBindings() resets the flags to
     * 0.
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
        // No observable fields were registered (count 0 in the super call), so false is always
        // returned.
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
        // This layout declares no variables; every id is refused.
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

    public static ActivityChapterEndBinding bind(final View view, final android.databinding.DataBindingComponent bindingComponent) {
        // A mismatched or null tag throws a RuntimeException naming the tag found.
        if (!"layout/activity_chapter_end_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChapterEndBinding(bindingComponent, view);
    }
}
