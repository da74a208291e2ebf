/*
 * Binds a reward ranking row below the top places, with var 32 as the item. It uses RowBinding's
 * short constructor and its own id-to-slot map. Each rebind writes only the nickname, so avatar,
 * amount, rank and badge are left to whoever holds the public fields.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.entity.BookRewardCheck;
import com.valvovio.pelvalia.lib.ui.CircleImageView;

/** Fourth place on of the reward ranking (reward_common), var 32. */
public class RewardCommonBinding extends RowBinding<BookRewardCheck> {
    /**
     * Five ids go to slots 1 to 5 with the root in slot 0, which gives the size 6 passed to
     * mapBindings below.
     */
    private static final SparseIntArray sViewsWithIds = ids(R.id.circleImageView, 1, R.id.th_amount, 2, R.id.month_sign, 3, R.id.tv_nickname, 4, R.id.tv_rank, 5);
    public final CircleImageView circleImageView;
    public final TextView thAmount, nickNameText, tvRank;
    public final View monthSign;

    public RewardCommonBinding(DataBindingComponent component, View root) {
        super(component, root, 32);
        Object[] b = mapBindings(component, root, 6, null, sViewsWithIds);
        circleImageView = (CircleImageView) b[1];
        thAmount = (TextView) b[2];
        monthSign = (View) b[3];
        nickNameText = (TextView) b[4];
        tvRank = (TextView) b[5];
        init(root);
    }

    @Override
    protected void bindItem(BookRewardCheck item) {
        nickNameText.setText(item.getNick_name());
    }
}
