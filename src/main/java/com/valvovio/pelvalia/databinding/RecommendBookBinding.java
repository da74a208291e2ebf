/*
 * Binds a store book row. The book comes in under BOOK_RECOMMEND_ID and a listener under
 * RECOMMEND_EVENT_ID, and each rebind writes the book's name and description through
 * RowBinding.setText. Cover, read count and badge are only exposed as fields, and nothing here
 * fills them.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.recomment.BindingVariables;
import com.valvovio.pelvalia.recomment.lib.BookRecommendInfo;

/**
 * Book row of the store feed, layout/item_loadmore_0: cover, name, description, read count, badge.
 */
public class RecommendBookBinding extends RowBinding<BookRecommendInfo> {
    public final ImageView coverImage;
    public final TextView readCountText;
    public final View vipImage;

    public RecommendBookBinding(DataBindingComponent component, View root) {
        // With first = 3, slots 1 and 2 stay for the views tagged binding_1 and binding_2, which
        // bindItem fills. The three ids land in slots 3, 4 and 5 of a 6-slot array.
        super(component, root, BindingVariables.BOOK_RECOMMEND_ID, BindingVariables.RECOMMEND_EVENT_ID, 3, R.id.iv_book_cover, R.id.tv_read_count, R.id.iv_monthsign);
        coverImage = (ImageView) views[3];
        readCountText = (TextView) views[4];
        vipImage = (View) views[5];
    }

    @Override
    protected void bindItem(BookRecommendInfo book) {
        setText(1, book.getBook_name());
        setText(2, book.getDescription());
    }
}
