/*
 * Shows a recommendation block whose first row is a large card in the fifth-recommend layout and
 * whose other rows are common book tiles. getItemViewType sets isHead for position 0 and
 * getLayoutId reads it, so the layout choice depends on getItemViewType having run for that
 * position first. bindData picks its branch by the binding's class. The large card gets 6dp side
 * padding, a formatted read count and a hidden bookRecommend view. Both kinds of row show the
 * cover and the monthly-VIP badge. The stored Context is used only to convert dp to pixels.
 */
package com.valvovio.pelvalia.recomment.lib.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.text.Html;
import android.view.View;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.lib.utils.DensityUtils;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.recomment.BindingVariables;
import com.valvovio.pelvalia.recomment.R;
import com.valvovio.pelvalia.recomment.binding.CommonBookItemBinding;
import com.valvovio.pelvalia.recomment.binding.FifthRecommendItemBinding;
import com.valvovio.pelvalia.recomment.lib.BookRecommendInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class RecommendHeadAdapter extends
        BaseRecyclerAdapter<BookRecommendInfo> {

    private int itemCount = 0;
    private Context context;
    /**
     * Starts false, so the common book layout is used until getItemViewType marks position 0.
     */
    private Boolean isHead = false;

    public RecommendHeadAdapter(Context context, List<BookRecommendInfo> datas, int itemCount) {
        super(datas);
        this.itemCount = itemCount;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getLayoutId() {
         return isHead?R.layout.item_fifth_recommend:R.layout.item_common_book;
    }

    @Override
    protected int getVariableId() {
        return BindingVariables.BOOK_RECOMMEND_ID;
    }

    @Override
    protected int getEventVariableId() {
        return BindingVariables.RECOMMEND_EVENT_ID;
    }

    // The first item is shown with the large layout; the flag is read by getLayoutId.
    @Override
    public int getItemViewType(int position) {
         if (position==0){
             isHead=true;
             return 0;
         }else{
             isHead=false;
             return 1;
         }
    }

    @Override
    protected void bindData(ViewDataBinding binding, BookRecommendInfo data) {
        if(binding instanceof FifthRecommendItemBinding){
            FifthRecommendItemBinding fifthRecommendItemBinding = (FifthRecommendItemBinding) binding;
            ImageLoader.loadImage(data.getCover_url(),fifthRecommendItemBinding.bookCover);
            // Pixels are recomputed from the Context on every bind, so the 6dp side padding
            // matches the screen density.
            fifthRecommendItemBinding.rootLayout.setPadding(DensityUtils.dp2px(context,6.0F),0,DensityUtils.dp2px(context,6.0F),0);
            // A null click count clears the read-count text. A non-null count must still parse as an
            // integer.
            if (data.getAll_click() != null) {
                // With an all_click of "9800", the count is below the limit and reads 9800. With
                // "123456", it reads 12.3万.
                String text = "<font color='#61b0ff'>" + formatCount(Integer.parseInt(data.getAll_click())) + "</font>人已读";
                fifthRecommendItemBinding.moneyText.setText(Html.fromHtml(text));
            } else {
                fifthRecommendItemBinding.moneyText.setText("");
            }
            fifthRecommendItemBinding.bookRecommend.setVisibility(View.GONE);
            if (data.getIs_monthvip()) {
                fifthRecommendItemBinding.monthSignImage.setVisibility(View.VISIBLE);
            } else {
                fifthRecommendItemBinding.monthSignImage.setVisibility(View.GONE);
            }

        }else{
            CommonBookItemBinding commonBookItemBinding = (CommonBookItemBinding) binding;
            ImageLoader.loadImage(data.getCover_url(),commonBookItemBinding.bookCover);
            if (data.getIs_monthvip()) {
                commonBookItemBinding.monthSignImage.setVisibility(View.VISIBLE);
            } else {
                commonBookItemBinding.monthSignImage.setVisibility(View.GONE);
            }
        }
    }

    // Counts above ten thousand are shown in units of 万 with one decimal.
    private String formatCount(int count) {
        // Exactly 10000 is not above the limit and is shown as "10000".
        if (count > 10000) {
            return  String.valueOf(roundToOneDecimal(((double) count/10000)))+"万";
        }
        return String.valueOf(count);
    }

    /**
     * US symbols keep the decimal separator a dot so that Double.parseDouble can read the
     * formatted text back. parseDouble trims the trailing space from the pattern.
     */
    public double roundToOneDecimal(Double input) {
        NumberFormat num = new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.US));
        String num_str = num.format(input);
        return Double.parseDouble(num_str);
    }
}
