package com.valvovio.pelvalia.recomment.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.b.b;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.recomment.R;

/**
 * 轮播图
 */

public class FirstFreeReadHolder implements b<BookRecommendInfo> {
    /**
     * Views are cached by a(Context) and filled by a(Context, int, BookRecommendInfo), so the
     * first must run before the second on the same instance.
     */
    ImageView coverView;
    TextView nameView;
    TextView authorView;
    TextView descriptionView;
    private View itemView;
    ImageView monthSignView;

    private int bookId;
    @Override
    public View a(Context context) {
        itemView = LayoutInflater.from(context).inflate(R.layout.item_first_freeread, null);
        monthSignView = (ImageView) itemView.findViewById(R.id.iv_bookmonthsign);
        coverView = (ImageView) itemView.findViewById(R.id.iv_firstrecommendbookcover);
        nameView = (TextView) itemView.findViewById(R.id.tv_firstrecommendbookname);
        authorView = (TextView) itemView.findViewById(R.id.tv_firstrecommendbookauthor);
        descriptionView = (TextView) itemView.findViewById(R.id.tv_firstrecommendbookdescription);
        return itemView;
    }

    @Override
    public void a(Context context, int position, BookRecommendInfo data) {
        ImageLoader.loadImage(data.getCover_url(), coverView);
        bookId = data.getBook_id();
        nameView.setText(data.getBook_name());
        authorView.setText(data.getAuthor_name());
        descriptionView.setText(data.getDescription());
        // Only month_vip "1" shows the badge; null hides it.
        if (data.getIs_monthvip()){
            monthSignView.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the badge's space, so the text layout does not shift between items.
            monthSignView.setVisibility(View.INVISIBLE);
        }
    }
}
