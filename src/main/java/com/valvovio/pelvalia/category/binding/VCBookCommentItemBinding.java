/*
 * Binds one comment row, typed to VCBookCommentInfo: avatar, nickname, date, five star images,
 * score text and content. It passes ViewTypes.item and ViewTypes.event as its variable slots.
 * bindItem fills only the nickname and content; the avatar, date, stars and score text are not set
 * here.
 */
package com.valvovio.pelvalia.category.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.ViewTypes;
import com.valvovio.pelvalia.databinding.RowBinding;
import com.valvovio.pelvalia.category.entity.VCBookCommentInfo;

/** Binding of item_vcbookcomment.xml. */
public class VCBookCommentItemBinding extends RowBinding<VCBookCommentInfo> {
    public final ImageView ivUserAvatar;
    public final TextView tvNickName;
    public final TextView tvCreateDate;
    public final ImageView ivStar1;
    public final ImageView ivStar2;
    public final ImageView ivStar3;
    public final ImageView ivStar4;
    public final ImageView ivStar5;
    public final TextView tvScoreText;
    public final TextView tvContent;

    public VCBookCommentItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, ViewTypes.item, ViewTypes.event, 1, R.id.iv_user_avatar, R.id.tv_nick_name, R.id.tv_create_date, R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4, R.id.iv_star5, R.id.tv_score_text, R.id.tv_content);
        // The ten ids map to views 1 to 10 in the order given, so the stars take 4 to 8 and the
        // content takes 10.
        ivUserAvatar = (ImageView) views[1];
        tvNickName = (TextView) views[2];
        tvCreateDate = (TextView) views[3];
        ivStar1 = (ImageView) views[4];
        ivStar2 = (ImageView) views[5];
        ivStar3 = (ImageView) views[6];
        ivStar4 = (ImageView) views[7];
        ivStar5 = (ImageView) views[8];
        tvScoreText = (TextView) views[9];
        tvContent = (TextView) views[10];
    }

    @Override
    protected void bindItem(VCBookCommentInfo item) {
        // Only these two texts change per row. When a row view is reused, the other views keep
        // what they showed before.
        tvNickName.setText(item.getNick_name());
        tvContent.setText(item.getContent());
    }
}
