/*
 * Binds a BookRecommendInfo to a fifth-module row: the constructor picks the views by position,
 * and bindItem writes the book name to slot 1 and the description to slot 2.
 */
package com.valvovio.pelvalia.recomment.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.databinding.RowBinding;
import com.valvovio.pelvalia.recomment.BindingVariables;
import com.valvovio.pelvalia.recomment.R;
import com.valvovio.pelvalia.recomment.lib.BookRecommendInfo;

/**
 * Row for layout/item_fifth_recommend_0: cover, name, description (bookRecommend) and read count.
 */
public class FifthRecommendItemBinding extends RowBinding<BookRecommendInfo> {
    public final LinearLayout rootLayout;
    public final View bookRecommend;
    public final ImageView bookCover;
    public final ImageView monthSignImage;
    public final TextView moneyText;

    public FifthRecommendItemBinding(DataBindingComponent component, View root) {
        // Slot 2 is the bookRecommend view, so it is the one that receives the description; slots
        // 3 to 5 follow the order of the ids passed here.
        super(component, root, BindingVariables.BOOK_RECOMMEND_ID, BindingVariables.RECOMMEND_EVENT_ID, 3, R.id.iv_book_cover, R.id.iv_monthsign, R.id.tv_read_count);
        rootLayout = (LinearLayout) views[0];
        bookRecommend = (View) views[2];
        bookCover = (ImageView) views[3];
        monthSignImage = (ImageView) views[4];
        moneyText = (TextView) views[5];
    }

    @Override
    protected void bindItem(BookRecommendInfo book) {
        setText(1, book.getBook_name());
        setText(2, book.getDescription());
    }
}
