/*
 * Binds a search result row with var 14 as the book. It maps five views in its own constructor,
 * and each rebind writes the book's name and author into the two private text views. Divider,
 * cover and badge are public and not written here.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;

/** One search result (item_searchcontent): var 14 the book, its name and author beside the cover. */
public class SearchContentBinding extends RowBinding<CommonBookInfo> {
    /**
     * Slots 1 to 5 plus the root in slot 0 give the size 6 used below.
     */
    private static final SparseIntArray sViewsWithIds = ids(R.id.divider, 1, R.id.iv_cover, 2, R.id.iv_monthvip, 3,
            R.id.tv_bookname, 4, R.id.tv_author, 5);
    public final View divider;
    public final ImageView coverImage;
    public final View vipBadge;
    private final TextView bookNameText;
    private final TextView authorText;

    public SearchContentBinding(DataBindingComponent component, View root) {
        super(component, root, 14);
        Object[] b = mapBindings(component, root, 6, null, sViewsWithIds);
        divider = (View) b[1];
        coverImage = (ImageView) b[2];
        vipBadge = (View) b[3];
        bookNameText = (TextView) b[4];
        authorText = (TextView) b[5];
        init(root);
    }

    @Override
    protected void bindItem(CommonBookInfo item) {
        bookNameText.setText(item.getBook_name());
        authorText.setText(item.getAuthor_name());
    }
}
