/*
 * Maps a book row on the author page and writes the bound book's name and description. The cover
 * and status views are exposed but not set by bindItem.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.category.ViewTypes;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;

/** Binding of item_authordetail.xml: variable 14 is the book, 16 the row listener. */
public class ItemAuthorDetailBinding extends RowBinding<CommonBookInfo> {
    public final ImageView coverImage;
    public final TextView bookNameText;
    public final TextView descriptionText;
    public final TextView statusText;

    public ItemAuthorDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The variable ids come from ViewTypes. The 1 and the ids after it put the cover in
        // views[1] and so on, through the status in views[4].
        super(bindingComponent, root, ViewTypes.COMMON_BOOK, ViewTypes.event, 1, R.id.iv_cover, R.id.tv_bookname, R.id.tv_description, R.id.tv_status);
        coverImage = (ImageView) views[1];
        bookNameText = (TextView) views[2];
        descriptionText = (TextView) views[3];
        statusText = (TextView) views[4];
    }

    @Override
    protected void bindItem(CommonBookInfo item) {
        // A null name or description shows as empty text.
        bookNameText.setText(item.getBook_name());
        descriptionText.setText(item.getDescription());
    }
}
