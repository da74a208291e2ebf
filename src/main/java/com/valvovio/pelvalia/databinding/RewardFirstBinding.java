/*
 * Binds the top reward ranking row with var 31 as the item. It maps four views in its own
 * constructor and writes only the nickname on each rebind. Avatar, amount and badge are not
 * touched here.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.entity.BookRewardCheck;
import com.valvovio.pelvalia.lib.ui.CircleImageView;

/** First place of the reward ranking (reward_first), var 31. */
public class RewardFirstBinding extends RowBinding<BookRewardCheck> {
    private static final SparseIntArray sViewsWithIds = ids(R.id.circleImageView, 1, R.id.th_amount, 2, R.id.month_sign, 3, R.id.tv_nickname, 4);
    public final CircleImageView portraitImage;
    public final TextView amountText, nickNameText;
    public final View monthSign;

    public RewardFirstBinding(DataBindingComponent component, View root) {
        super(component, root, 31);
        // Four ids in slots 1 to 4 plus the root in slot 0 give size 5. init follows because
        // mapBindings still needs the root's layout tag.
        Object[] b = mapBindings(component, root, 5, null, sViewsWithIds);
        portraitImage = (CircleImageView) b[1];
        amountText = (TextView) b[2];
        monthSign = (View) b[3];
        nickNameText = (TextView) b[4];
        init(root);
    }

    @Override
    protected void bindItem(BookRewardCheck item) {
        nickNameText.setText(item.getNick_name());
    }
}
