/*
 * Binds one recommended-book row. The cover and name views are found by id into slots 1 and 2, and
 * bindItem writes only the book name, so the cover image is not set here.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;

/** One recommended book (item_chapterend): var 3 the book, its name under the cover; the row is the tap target. */
public class ChapterEndBinding extends RowBinding<CommonBookInfo> {
    /**
     * These are pairs of view id and slot. Slot 0 is the root, so mapBindings is given a size of
     * 3.
     */
    private static final SparseIntArray sViewsWithIds = ids(R.id.iv_cover, 1, R.id.tv_bookname, 2);
    public final ImageView coverImage;
    public final TextView bookNameText;
    public final View detailView;

    public ChapterEndBinding(DataBindingComponent component, View root) {
        super(component, root, 3);
        Object[] b = mapBindings(component, root, 3, null, sViewsWithIds);
        coverImage = (ImageView) b[1];
        bookNameText = (TextView) b[2];
        detailView = root;
        // This runs after all fields are assigned, so every view is already set when init starts.
        init(root);
    }

    @Override
    protected void bindItem(CommonBookInfo item) {
        // A null book name shows as empty text.
        bookNameText.setText(item.getBook_name());
    }
}
