/*
 * Binds one reward row in which a single variable drives a single view: the nickname text comes
 * from a BookRewardCheck. Variable id 33 goes through setVariable to setRewardSecond, which stores
 * the object, sets dirty bit 0 and requests a rebind, while invalidateAll sets bit 1.
 * executeBindings copies and clears the flags under the lock and, if either bit was set, writes
 * the nickname, or null when no object is set. The other views are only exposed as fields for
 * callers to fill.
 */
package com.valvovio.pelvalia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.entity.BookRewardCheck;
import com.valvovio.pelvalia.lib.ui.CircleImageView;

public class RewardSecondBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Null until setRewardSecond runs; in that case executeBindings writes a null nickname.
     */
    private BookRewardCheck rewardSecond;
    private long mDirtyFlags = -1;
    public final CircleImageView circleImageView;
    public final ImageView ivRank;
    private final RelativeLayout rootLayout;
    public final ImageView monthSign;
    public final TextView thAmount;
    public final TextView tvRank;
    public final TextView tvNickName;

    static  {
        // The table starts at slot 2 because slot 1 is the nickname view, which is found by its
        // binding tag rather than by id.
        RewardSecondBinding.sViewsWithIds.put(R.id.circleImageView, 2);
        RewardSecondBinding.sViewsWithIds.put(R.id.iv_rank, 3);
        RewardSecondBinding.sViewsWithIds.put(R.id.month_sign, 4);
        RewardSecondBinding.sViewsWithIds.put(R.id.th_amount, 5);
        RewardSecondBinding.sViewsWithIds.put(R.id.tv_rank, 6);
    }

    public RewardSecondBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root, the tagged nickname view and the five id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, RewardSecondBinding.sIncludes, RewardSecondBinding.sViewsWithIds);
        this.circleImageView = (CircleImageView)bindings[2];
        this.ivRank = (ImageView)bindings[3];
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.monthSign = (ImageView)bindings[4];
        this.thAmount = (TextView)bindings[5];
        this.tvRank = (TextView)bindings[6];
        this.tvNickName = (TextView)bindings[1];
        // The nickname view's binding tag is cleared after mapping, as with the root.
        this.tvNickName.setTag((Object)null);
        this.setRootTag(root);
        // Sets bit 1, so the first rebind writes the nickname even though no object has been set
        // yet.
        this.invalidateAll();
    }

    /**
     * Sets the flags to exactly 2 and drops a pending bit 0. This does no harm, because executeBindings() tests
     * both bits with the same mask.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        switch (variableId) {
            // The cast throws ClassCastException for a value of another type; null passes the cast
            // and clears the stored object.
            case 33: {
                setRewardSecond((BookRewardCheck)variable);
                return true;
            }
            default: {
                // Any other id is refused with false, so the caller knows it was not handled.
                return false;
            }
        }
    }

    /**
     * After invalidateAll() the flags are 2. A call here makes them 2 | 1 = 3, and executeBindings() still updates the views
     * once.
     */
    public void setRewardSecond(final BookRewardCheck rewardSecond) {
        this.rewardSecond = rewardSecond;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Listeners are told about id 33 before the rebind is scheduled.
        this.notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags = 0;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String rewardSecondNickName = null;
        final BookRewardCheck rewardSecond = this.rewardSecond;
        // bit 0: reward variable changed, bit 1: full invalidation
        if ((mDirtyFlags & 0x3L) != 0x0L && rewardSecond != null) {
            rewardSecondNickName = rewardSecond.getNick_name();
        }
        // The same mask as above, so the text is rewritten whenever any bit was dirty, even when
        // the value is null.
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickName, rewardSecondNickName);
        }
    }

    public static RewardSecondBinding bind(final View view, final android.databinding.DataBindingComponent bindingComponent) {
        // Only views tagged for the reward_second layout are accepted; anything else throws with
        // the tag it found.
        if (!"layout/reward_second_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RewardSecondBinding(bindingComponent, view);
    }
}
