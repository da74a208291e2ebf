package com.valvovio.pelvalia.recomment.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.recomment.R;

/**
 * Row for layout/item_fifth_recommend_0: cover, name, description (bookRecommend) and read count.
 */
public class FifthRecommendItemBinding extends StoreBinding {
    public final LinearLayout rootLayout;
    public final View bookRecommend;
    public final ImageView bookCover;
    public final ImageView monthSignImage;
    public final TextView moneyText;

    public FifthRecommendItemBinding(DataBindingComponent component, View root) {
        super(component, root, R.id.iv_book_cover, R.id.iv_monthsign, R.id.tv_read_count);
        rootLayout = (LinearLayout) views[0];
        bookRecommend = (View) views[2];
        bookCover = (ImageView) views[3];
        monthSignImage = (ImageView) views[4];
        moneyText = (TextView) views[5];
    }
}
