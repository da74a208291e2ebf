/*
 * Binds a book-details comment row. Five views are mapped by id into slots 1 to 5, and bindItem
 * writes the nickname, content and time-ago text. The avatar and the author marker are exposed but
 * left to other code.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.entity.BookCommentInfo;
import com.valvovio.pelvalia.lib.ui.CircleImageView;

/** Book-details comment row (item_introduction_comment): var 13 the comment, var 16 the Instances a row tap goes to. */
public class ItemIntroductionCommentBinding extends RowBinding<BookCommentInfo> {
    /**
     * The id and slot pairs do not follow view type: iv_author, held as a plain View, sits in slot
     * 3 between the two text views.
     */
    private static final SparseIntArray sViewsWithIds = ids(R.id.iv_userimage, 1, R.id.tv_nickname, 2, R.id.iv_author, 3, R.id.tv_content, 4, R.id.tv_timeago, 5);
    public final CircleImageView userImage;
    public final TextView nickNameText, contentText, timeAgoText;
    public final View authorText;

    public ItemIntroductionCommentBinding(DataBindingComponent component, View root) {
        super(component, root, 13);
        Object[] b = mapBindings(component, root, 6, null, sViewsWithIds);
        userImage = (CircleImageView) b[1];
        nickNameText = (TextView) b[2];
        authorText = (View) b[3];
        contentText = (TextView) b[4];
        timeAgoText = (TextView) b[5];
        // This runs after every field is set.
        init(root);
    }

    @Override
    protected void bindItem(BookCommentInfo item) {
        // Each text is shown as given, and a null field shows as empty.
        nickNameText.setText(item.getNick_name());
        contentText.setText(item.getContent());
        timeAgoText.setText(item.getTime_ago());
    }
}
