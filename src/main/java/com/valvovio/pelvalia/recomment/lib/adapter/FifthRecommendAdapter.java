/*
 * Shows recommended books with a cover, a colored read count and the monthly-VIP badge, in the
 * fifth-recommend layout. bindData passes the click count through formatCount and
 * roundToOneDecimal, then wraps it in a font tag that Html.fromHtml turns into styled text. The
 * latest binding is kept in currentBinding, which both bindData and bindPosition write.
 */
package com.valvovio.pelvalia.recomment.lib.adapter;

import android.databinding.ViewDataBinding;
import android.text.Html;
import android.view.View;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.recomment.BindingVariables;
import com.valvovio.pelvalia.recomment.R;
import com.valvovio.pelvalia.recomment.binding.FifthRecommendItemBinding;
import com.valvovio.pelvalia.recomment.lib.BookRecommendInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class FifthRecommendAdapter extends
        BaseRecyclerAdapter<BookRecommendInfo> {
    private List<BookRecommendInfo> datas;
    /**
     * Binding of the row handled most recently. bindPosition overwrites it with the holder's
     * binding after super.bindPosition returns.
     */
    FifthRecommendItemBinding currentBinding;

    private int itemCount = 0;

    public FifthRecommendAdapter(List<BookRecommendInfo> datas, int count) {
        super(datas);
        this.datas = datas;
        itemCount = count;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_fifth_recommend;
    }

    @Override
    protected int getVariableId() {
        return BindingVariables.BOOK_RECOMMEND_ID;
    }

    @Override
    protected int getEventVariableId() {
        return BindingVariables.RECOMMEND_EVENT_ID;
    }

    @Override
    protected void bindData(ViewDataBinding binding, BookRecommendInfo data) {
        currentBinding = (FifthRecommendItemBinding) binding;
        ImageLoader.loadImage(data.getCover_url(), currentBinding.bookCover);
        // A null click count clears the read-count text. A non-null count must still parse as an
        // integer.
        if (data.getAll_click() != null) {

            // For example, an all_click of "25000" gives 2.5万 in color #61b0ff, followed by the
            // uncolored suffix.
            String text = "<font color='#61b0ff'>" + formatCount(Integer.parseInt(data.getAll_click()))+ "</font>人已读";
            currentBinding.moneyText.setText(Html.fromHtml(text));

        } else {
            currentBinding.moneyText.setText("");
        }

        if (data.getIs_monthvip()) {
            currentBinding.monthSignImage.setVisibility(View.VISIBLE);
        } else {
            currentBinding.monthSignImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindPosition(BaseViewHolder holder, int position) {
        super.bindPosition(holder, position);
        currentBinding =
                (FifthRecommendItemBinding) holder.getBinding();
    }

    // Counts above ten thousand are shown in units of 万 with one decimal.
    private String formatCount(int count) {
        // Exactly 10000 is not above the limit, so it stays "10000". 12345 becomes 1.2345, rounds
        // to 1.2 and gives "1.2万".
        if (count > 10000) {
            return  String.valueOf(roundToOneDecimal(((double) count/10000)))+"万";
        }
        return String.valueOf(count);
    }

    /**
     * Formats with one decimal place using US symbols, so the separator is always a dot and
     * Double.parseDouble can read the text back. Double.parseDouble also trims the trailing space
     * the pattern emits. DecimalFormat rounds half-even by default.
     */
    public double roundToOneDecimal(Double input) {
        NumberFormat num = new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.US));
        String num_str = num.format(input);
        return Double.parseDouble(num_str);
    }

}
