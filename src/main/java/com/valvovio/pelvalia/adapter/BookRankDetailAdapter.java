/*
 * Binds rows of a ranking list. bindPosition saves the row's position before calling super, and
 * bindData reads that saved value while it binds the same row. bindData uses the position to
 * choose the rank badge, the month-VIP badge and the top line. It also sets the book name, author,
 * description and cover. Each view is set in every case, so recycled rows carry nothing over.
 */
package com.valvovio.pelvalia.adapter;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.comment.adapter.BaseBindingAdapter;
import com.valvovio.pelvalia.databinding.BookRankDetailItemBinding;
import com.valvovio.pelvalia.lib.entity.BookRankDetailInfo;
import com.valvovio.pelvalia.lib.utils.ImageLoader;

import java.util.List;

public class BookRankDetailAdapter extends BaseBindingAdapter<BookRankDetailInfo> {
    /**
     * The position of the row being bound, written in bindPosition and read in bindData.
     */
    private int position;

    public BookRankDetailAdapter(List<BookRankDetailInfo> datas) {
        super(datas);
    }

    @Override
    public void bindPosition(BaseViewHolder holder, int position) {

        // This must come before the super call, because bindData runs within it and reads the
        // field rather than taking a position.
        this.position = position;
        super.bindPosition(holder, position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bookrankdetail;
    }

    @Override
    protected int getVariableId() {
        return 26;
    }

    @Override
    protected int getEventVariableId() {
        return 16;
    }

    @Override
    protected void bindData(ViewDataBinding binding, BookRankDetailInfo data) {

        BookRankDetailItemBinding mBinding = (BookRankDetailItemBinding) binding;

        mBinding.bookNameText.setText(data.getBook_name());
        mBinding.authorNameText.setText(data.getAuthor_name());
        mBinding.descriptionText.setText(data.getDescription());

        // Rows 0 to 7 always hide the month-VIP badge. From position 8 on, only the string "0"
        // hides it.
        if (position > 7) {

            if (data.getMonth_vip().equals("0")){

                mBinding.monthVipImage.setVisibility(View.GONE);
            }else{

                mBinding.monthVipImage.setVisibility(View.VISIBLE);
            }

        } else {

            mBinding.monthVipImage.setVisibility(View.GONE);
        }

        // Positions 0 to 2 use the first_rank_sign background and 3 to 7 use other_rank_sign, each
        // showing its rank counted from 1, so position 4 shows "5". Later rows fall to the default
        // case.
        switch (position) {

            case 0:
                mBinding.firstBookSignText.setBackgroundResource(R.mipmap.first_rank_sign);
                mBinding.firstBookSignText.setText(String.valueOf(position + 1));
                break;

            case 1:
                mBinding.firstBookSignText.setBackgroundResource(R.mipmap.first_rank_sign);
                mBinding.firstBookSignText.setText(String.valueOf(position + 1));
                break;

            case 2:
                mBinding.firstBookSignText.setBackgroundResource(R.mipmap.first_rank_sign);
                mBinding.firstBookSignText.setText(String.valueOf(position + 1));
                break;

            case 3:
                mBinding.firstBookSignText.setBackgroundResource(R.mipmap.other_rank_sign);
                mBinding.firstBookSignText.setText(String.valueOf(position + 1));
                break;

            case 4:
                mBinding.firstBookSignText.setBackgroundResource(R.mipmap.other_rank_sign);
                mBinding.firstBookSignText.setText(String.valueOf(position + 1));
                break;

            case 5:
                mBinding.firstBookSignText.setBackgroundResource(R.mipmap.other_rank_sign);
                mBinding.firstBookSignText.setText(String.valueOf(position + 1));
                break;

            case 6:
                mBinding.firstBookSignText.setBackgroundResource(R.mipmap.other_rank_sign);
                mBinding.firstBookSignText.setText(String.valueOf(position + 1));
                break;

            case 7:
                mBinding.firstBookSignText.setBackgroundResource(R.mipmap.other_rank_sign);
                mBinding.firstBookSignText.setText(String.valueOf(position + 1));
                break;

            default:
                // Resource 0 removes the background, and a null text clears the label, so a
                // recycled row drops the badge of an earlier top-eight row.
                mBinding.firstBookSignText.setBackgroundResource(0);
                mBinding.firstBookSignText.setText(null);
                break;
        }

        ImageLoader.loadImage(data.getCover_url(), mBinding.coverImage);

        // The top line is hidden only on the first row.
        if (position == 0) {
            mBinding.topLine.setVisibility(View.INVISIBLE);
        } else {
            mBinding.topLine.setVisibility(View.VISIBLE);
        }
    }
}
