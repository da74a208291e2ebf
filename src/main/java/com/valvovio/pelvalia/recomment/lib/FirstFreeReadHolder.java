/*
 * Supplies the pages of a banner carousel: the carousel library calls createView to inflate one
 * item layout and cache its five child views, then calls UpdateUI with a BookRecommendInfo to load
 * the cover image, set the name, author and description texts and toggle a month badge. The cached
 * view fields belong to the layout most recently inflated by createView on this instance.
 */
package com.valvovio.pelvalia.recomment.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.recomment.R;

/**
 * 轮播图
 */

public class FirstFreeReadHolder implements Holder<BookRecommendInfo> {
    /**
     * Views are cached by createView and filled by UpdateUI, so the first must run before the
     * second on the same instance.
     */
    ImageView coverView;
    TextView nameView;
    TextView authorView;
    TextView descriptionView;
    private View itemView;
    ImageView monthSignView;

    private int bookId;
    @Override
    public View createView(Context context) {
        // Inflated with no parent, so no parent layout parameters are applied here; the returned
        // view is attached by the caller.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_first_freeread, null);
        monthSignView = (ImageView) itemView.findViewById(R.id.iv_bookmonthsign);
        coverView = (ImageView) itemView.findViewById(R.id.iv_firstrecommendbookcover);
        nameView = (TextView) itemView.findViewById(R.id.tv_firstrecommendbookname);
        authorView = (TextView) itemView.findViewById(R.id.tv_firstrecommendbookauthor);
        descriptionView = (TextView) itemView.findViewById(R.id.tv_firstrecommendbookdescription);
        return itemView;
    }

    @Override
    public void UpdateUI(Context context, int position, BookRecommendInfo data) {
        ImageLoader.loadImage(data.getCover_url(), coverView);
        bookId = data.getBook_id();
        nameView.setText(data.getBook_name());
        authorView.setText(data.getAuthor_name());
        descriptionView.setText(data.getDescription());
        // Only month_vip "1" shows the badge; null hides it.
        if (data.getIs_monthvip()){
            monthSignView.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE, so the badge keeps its space and the rest of the item
            // does not shift between flagged and unflagged books.
            monthSignView.setVisibility(View.INVISIBLE);
        }
    }
}
