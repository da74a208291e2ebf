/*
 * Wraps an inflated voice introduction layout so callers reach its views through typed fields. The
 * constructor has mapBindings fill a 24-slot array, casts each slot to its field, clears the tags
 * on the root scroll view and inner content layout, and then marks a full rebind. No variables are
 * watched, so setVariable() and onFieldChange() return false and executeBindings() only clears
 * mDirtyFlags. The views therefore show whatever outside code writes into them. bind() accepts
 * only a view whose tag names this layout.
 */
package com.valvovio.pelvalia.category.binding;

import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.lib.ui.CircleImageView;

/**
 * Holds the views of the voice introduction layout. It declares no variables, so executeBindings() sets nothing
 * and every view is filled from outside through the public fields.
 */
public class FragmentVoiceDeIntroductionBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivRecommendCover1;
    public final ImageView ivRecommendCover2;
    public final ImageView ivRecommendCover3;
    public final CircleImageView ivVoiceAuthorPortrait;
    public final RelativeLayout lyRecommendVoice1;
    public final RelativeLayout lyRecommendVoice2;
    public final RelativeLayout lyRecommendVoice3;
    public final LinearLayout lyVoiceAuthor;
    private final NestedScrollView mScrollView;
    private final LinearLayout mContentLayout;
    /**
     * Pending-rebind mask. After construction only invalidateAll() sets it, always to 1, and
     * executeBindings() resets it to 0.
     */
    private long mDirtyFlags;
    public final TextView tvEmptyRewardTips;
    public final TextView tvFansRankDetail;
    public final TextView tvRecommendVoiceAuthor1;
    public final TextView tvRecommendVoiceAuthor2;
    public final TextView tvRecommendVoiceAuthor3;
    public final TextView tvRecommendVoiceName1;
    public final TextView tvRecommendVoiceName2;
    public final TextView tvRecommendVoiceName3;
    public final TextView tvVoiceDescription;
    public final TextView tvVoiceAuthorDescription;
    public final TextView tvVoiceAuthorNickname;
    public final TextView tvVoiceAuthorSign;
    public final View splitLine1;
    public final View splitLine2;

    static {
        // Maps each view id to its slot in the array that mapBindings fills. The constructor reads
        // the same slot numbers, so moving an id here means moving its cast too. Slots 0 and 1 are
        // not listed; the constructor takes them directly and clears their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_voice_description, 2);
        sViewsWithIds.put(R.id.ly_voiceauthor, 3);
        sViewsWithIds.put(R.id.iv_voiceauthor_portrait, 4);
        sViewsWithIds.put(R.id.tv_voiceauthor_nickname, 5);
        sViewsWithIds.put(com.valvovio.pelvalia.category.R.id.tv_voiceauthor_sign, 6);
        sViewsWithIds.put(R.id.tv_voiceauthor_description, 7);
        sViewsWithIds.put(R.id.tv_empty_reward_tips, 8);
        sViewsWithIds.put(R.id.tv_fansrankdetail, 9);
        sViewsWithIds.put(R.id.ly_recommendvoice1, 10);
        sViewsWithIds.put(R.id.iv_recommendvoicecover1, 11);
        sViewsWithIds.put(R.id.tv_recommendvoicename1, 12);
        sViewsWithIds.put(R.id.tv_recommendvoiceauthor1, 13);
        sViewsWithIds.put(R.id.vw_recommend_split1, 14);
        sViewsWithIds.put(R.id.ly_recommendvoice2, 15);
        sViewsWithIds.put(R.id.iv_recommendvoicecover2, 16);
        sViewsWithIds.put(R.id.tv_recommendvoicename2, 17);
        sViewsWithIds.put(R.id.tv_recommendvoiceauthor2, 18);
        sViewsWithIds.put(R.id.vw_recommend_split2, 19);
        sViewsWithIds.put(R.id.ly_recommendvoice3, 20);
        sViewsWithIds.put(R.id.iv_recommendvoicecover3, 21);
        sViewsWithIds.put(R.id.tv_recommendvoicename3, 22);
        sViewsWithIds.put(R.id.tv_recommendvoiceauthor3, 23);
    }

    public FragmentVoiceDeIntroductionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // An array length of 24 covers slots 0 to 23. For example, slot 2 holds
        // tv_voice_description, which is cast to tvVoiceDescription below.
        Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        // Overwritten at once by invalidateAll(), which assigns 1 rather than OR-ing it.
        mDirtyFlags = -1;
        ivRecommendCover1 = (ImageView) bindings[11];
        ivRecommendCover2 = (ImageView) bindings[16];
        ivRecommendCover3 = (ImageView) bindings[21];
        ivVoiceAuthorPortrait = (CircleImageView) bindings[4];
        lyRecommendVoice1 = (RelativeLayout) bindings[10];
        lyRecommendVoice2 = (RelativeLayout) bindings[15];
        lyRecommendVoice3 = (RelativeLayout) bindings[20];
        lyVoiceAuthor = (LinearLayout) bindings[3];
        mScrollView = (NestedScrollView) bindings[0];
        // Only slots 0 and 1 have their tags cleared here; the views mapped by id keep theirs.
        mScrollView.setTag(null);
        mContentLayout = (LinearLayout) bindings[1];
        mContentLayout.setTag(null);
        tvEmptyRewardTips = (TextView) bindings[8];
        tvFansRankDetail = (TextView) bindings[9];
        tvRecommendVoiceAuthor1 = (TextView) bindings[13];
        tvRecommendVoiceAuthor2 = (TextView) bindings[18];
        tvRecommendVoiceAuthor3 = (TextView) bindings[23];
        tvRecommendVoiceName1 = (TextView) bindings[12];
        tvRecommendVoiceName2 = (TextView) bindings[17];
        tvRecommendVoiceName3 = (TextView) bindings[22];
        tvVoiceDescription = (TextView) bindings[2];
        tvVoiceAuthorDescription = (TextView) bindings[7];
        tvVoiceAuthorNickname = (TextView) bindings[5];
        tvVoiceAuthorSign = (TextView) bindings[6];
        splitLine1 = (View) bindings[14];
        splitLine2 = (View) bindings[19];
        // Stores this binding on the root view, so the binding can be found again from the root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Schedules executeBindings(); until it runs, hasPendingBindings() reports true.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to handle.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means some flag is still waiting for executeBindings() to clear it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused with false and nothing is
        // stored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting under the lock keeps a concurrent invalidateAll() from being wiped
        // between the read and the reset. With no variables, there is nothing further to apply.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentVoiceDeIntroductionBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or any other tag fails here. Calling equals() on the literal keeps a null tag
        // from causing a NullPointerException, so the message simply prints null.
        if (!"layout/fragment_voicedeintroduction_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentVoiceDeIntroductionBinding(bindingComponent, view);
    }
}
