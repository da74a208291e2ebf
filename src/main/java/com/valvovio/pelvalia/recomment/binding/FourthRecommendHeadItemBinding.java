/*
 * Binds the head book of a rank module: only the name is written, into slot 1, while the cover,
 * month badge and sign images are exposed as fields and not set here.
 */
package com.valvovio.pelvalia.recomment.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;

import com.valvovio.pelvalia.databinding.RowBinding;
import com.valvovio.pelvalia.recomment.BindingVariables;
import com.valvovio.pelvalia.recomment.R;
import com.valvovio.pelvalia.recomment.lib.BookRecommendInfo;

/**
 * Head row of a rank module, layout/item_fourth_recommend_head_0: cover, name, month-VIP badge and
 * the first-rank sign.
 */
public class FourthRecommendHeadItemBinding extends RowBinding<BookRecommendInfo> {
    public final ImageView bookCover;
    public final ImageView monthSignImage;
    public final ImageView signImage;

    public FourthRecommendHeadItemBinding(DataBindingComponent component, View root) {
        // Slots 3 to 5 take the three ids in the order passed, matching the casts below.
        super(component, root, BindingVariables.BOOK_RECOMMEND_ID, BindingVariables.RECOMMEND_EVENT_ID, 3, R.id.iv_book_cover, R.id.iv_monthsign, R.id.iv_sign);
        bookCover = (ImageView) views[3];
        monthSignImage = (ImageView) views[4];
        signImage = (ImageView) views[5];
    }

    @Override
    protected void bindItem(BookRecommendInfo book) {
        setText(1, book.getBook_name());
    }
}
