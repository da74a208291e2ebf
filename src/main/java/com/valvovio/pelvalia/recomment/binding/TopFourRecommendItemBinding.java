/*
 * Binds a label row: slot 1 gets the book name, while the rank label text view and the root layout
 * are exposed as fields and not set by this class.
 */
package com.valvovio.pelvalia.recomment.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.databinding.RowBinding;
import com.valvovio.pelvalia.recomment.BindingVariables;
import com.valvovio.pelvalia.recomment.R;
import com.valvovio.pelvalia.recomment.lib.BookRecommendInfo;

/**
 * Label row, layout/item_fourth_recommend_0: a rank or category label before the book name.
 */
public class TopFourRecommendItemBinding extends RowBinding<BookRecommendInfo> {
    public final LinearLayout rootLayout;
    public final TextView rankText;

    public TopFourRecommendItemBinding(DataBindingComponent component, View root) {
        // One id follows the 3, and rankText is cast from views[3] to match it.
        super(component, root, BindingVariables.BOOK_RECOMMEND_ID, BindingVariables.RECOMMEND_EVENT_ID, 3, R.id.tv_rank_label);
        rootLayout = (LinearLayout) views[0];
        rankText = (TextView) views[3];
    }

    @Override
    protected void bindItem(BookRecommendInfo book) {
        setText(1, book.getBook_name());
    }
}
