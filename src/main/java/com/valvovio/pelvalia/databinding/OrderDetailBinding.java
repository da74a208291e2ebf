/*
 * Binds one chapter order row with var 18 as the item and the default click var 16. It maps its
 * four views itself. With no bindItem override, a set item is only passed on to the click
 * listener, and no text is written here.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.entity.GiveDetailInfo;

/** A chapter order record row (item_orderdetail), var 18. */
public class OrderDetailBinding extends RowBinding<GiveDetailInfo> {
    private static final SparseIntArray sViewsWithIds = ids(R.id.tv_chaptername, 1, R.id.tv_submittime, 2, R.id.tv_price, 3, R.id.vw_topline, 4);
    public final TextView chapterNameText, submitTimeText, priceText;
    public final View topLine;

    public OrderDetailBinding(DataBindingComponent component, View root) {
        super(component, root, 18);
        // Size 5 means the root in slot 0 plus slots 1 to 4. init must come after this call,
        // because mapBindings reads the root's layout tag and init clears it.
        Object[] b = mapBindings(component, root, 5, null, sViewsWithIds);
        chapterNameText = (TextView) b[1];
        submitTimeText = (TextView) b[2];
        priceText = (TextView) b[3];
        topLine = (View) b[4];
        init(root);
    }
}
