/*
 * Maps the amount, submit-time, book-name and book-tag views of a give record row. This class has
 * no bindItem, so it never fills them itself.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.entity.GiveDetailInfo;

/** A give (reward) record row (item_givedetail), var 18. */
public class GiveDetailBinding extends RowBinding<GiveDetailInfo> {
    /**
     * Four pairs of id and slot fill slots 1 to 4. The root takes slot 0, so mapBindings is given
     * a size of 5.
     */
    private static final SparseIntArray sViewsWithIds = ids(R.id.tv_amount, 1, R.id.tv_submittime, 2, R.id.tv_bookname, 3, R.id.tv_booktag, 4);
    public final TextView amountText, submitTimeText, bookNameText;
    public final View bookNameTag;

    public GiveDetailBinding(DataBindingComponent component, View root) {
        super(component, root, 18);
        Object[] b = mapBindings(component, root, 5, null, sViewsWithIds);
        amountText = (TextView) b[1];
        submitTimeText = (TextView) b[2];
        bookNameText = (TextView) b[3];
        bookNameTag = (View) b[4];
        // This runs only after all four fields are assigned.
        init(root);
    }
}
