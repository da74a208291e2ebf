/*
 * Binds book review rows with the reviewer's avatar, a formatted creation time, five star views
 * and a rating label. bindData gathers the five star views in order and selects as many as the
 * score. It then picks the label text for scores 0 through 5.
 */
package com.valvovio.pelvalia.category.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.ViewTypes;
import com.valvovio.pelvalia.category.binding.VCBookCommentItemBinding;
import com.valvovio.pelvalia.category.entity.VCBookCommentInfo;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.lib.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class VCBookCommentAdapter extends BaseRecyclerAdapter<VCBookCommentInfo> {

    private Context context;

    /**
     * The context is kept for TimeUtils.formatTime, which takes it along with each review's
     * creation date.
     */
    public VCBookCommentAdapter(Context cxt, List<VCBookCommentInfo> datas) {
        super(datas);
        this.context = cxt;
    }

    @Override
    protected int getVariableId() {
        return ViewTypes.BOOK_COMMENT;
    }

    @Override
    protected int getEventVariableId() {
        return ViewTypes.FOOTER;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_vcbookcomment;
    }

    @Override
    protected void bindData(ViewDataBinding binding, VCBookCommentInfo data) {
        VCBookCommentItemBinding viewBinding = (VCBookCommentItemBinding) binding;
        ImageLoader.loadImage(data.getUser_image(), viewBinding.ivUserAvatar);
        viewBinding.tvCreateDate.setText(TimeUtils.formatTime(context, data.getCreate_date()));

        // The stars are added in order 1 to 5, so list index i holds star i+1.
        ArrayList<View> scoreStarList = new ArrayList<>();
        scoreStarList.add(viewBinding.ivStar1);
        scoreStarList.add(viewBinding.ivStar2);
        scoreStarList.add(viewBinding.ivStar3);
        scoreStarList.add(viewBinding.ivStar4);
        scoreStarList.add(viewBinding.ivStar5);

        for (int i = 0; i < scoreStarList.size(); i++) {
            // Star i is selected when i is below the score. A score of 3 selects indices 0–2 and
            // clears 3–4, a score of 0 clears all five, and a score of 5 or more selects all five.
            // Every star is set either way, so a recycled row carries no earlier selection.
            if (i <= (data.getScore() - 1)) {
                scoreStarList.get(i).setSelected(true);
            } else {
                scoreStarList.get(i).setSelected(false);
            }
        }

        // Each score from 0 to 5 has its own label. Any other score matches no case and sets no
        // text.
        switch (data.getScore()) {
            case 0:
                viewBinding.tvScoreText.setText("没有评分");
                break;
            case 1:
                viewBinding.tvScoreText.setText("不好");
                break;
            case 2:
                viewBinding.tvScoreText.setText("一般");
                break;
            case 3:
                viewBinding.tvScoreText.setText("还行");
                break;
            case 4:
                viewBinding.tvScoreText.setText("不错");
                break;
            case 5:
                viewBinding.tvScoreText.setText("力荐");
                break;
            default:
                break;

        }
    }
}
