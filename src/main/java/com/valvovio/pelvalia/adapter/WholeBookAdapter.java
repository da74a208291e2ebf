/*
 * Binds rows of whole-book offers, where each item is a WholeBookInfo. onBindViewHolder calls
 * bindPosition, whose super call binds the item through bindData into bindWholeBook. bindWholeBook
 * stores the row binding and fills the cover, the author and category line, the status with word
 * count, and the price. bindPosition then uses the stored binding to hide the top line on the
 * first row.
 */
package com.valvovio.pelvalia.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.comment.adapter.BaseBindingAdapter;
import com.valvovio.pelvalia.customdialog.data.WholeBookInfo;
import com.valvovio.pelvalia.databinding.ItemBookWholeBinding;
import com.valvovio.pelvalia.lib.utils.ImageLoader;

import java.util.List;

public class WholeBookAdapter extends BaseBindingAdapter {

    /**
     * The binding of the row bound most recently, which bindPosition reads after its super call.
     */
    private ItemBookWholeBinding binding;

    public WholeBookAdapter(Context context, List datas) {
        super(context,datas);
    }

    @Override
    protected int getVariableId() {
        return 39;
    }

    @Override
    protected int getEventVariableId() {
        return 16;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_book_whole;
    }

    @Override
    public void bindPosition(BaseViewHolder holder, int position) {
        super.bindPosition(holder, position);

        // binding is assigned only in bindWholeBook, so super.bindPosition must run first. INVISIBLE
        // hides the first row's top line but keeps its space.
        if (position==0){
            binding.topLine.setVisibility(View.INVISIBLE);
        }else {
            binding.topLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindData(ViewDataBinding viewBinding,Object data) {
        bindWholeBook(viewBinding, (WholeBookInfo) data);
    }

    protected void bindWholeBook(ViewDataBinding viewBinding, WholeBookInfo data) {
        super.bindData(viewBinding,data);

        binding = (ItemBookWholeBinding) viewBinding;

        ImageLoader.loadImage(data.getCover_url(), binding.coverImage);
        // The author name and category name are joined with " | " between them.
        binding.authorText.setText(data.getAuthor_name() + " | " + data.getCname());

        // The literal "Y" is compared first, so a null is_finish gives the ongoing label instead
        // of failing. The word count follows " | ".
        binding.statusText.setText(("Y".equals(data.getIs_finish()) ? "完结" : "连载")+" | "+data.getWord_count()+"字");

        // The price is divided by 100 as a float, so 1250 shows as "12.5" and 1200 shows as
        // "12.0", each followed by the currency character.
        binding.wholePriceText.setText(data.getWhole_price()/100f+"元");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPosition((BaseViewHolder) holder,position);
    }

}
