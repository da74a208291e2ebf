/*
 * Shows a recommendation list that mixes book rows with feed-ad rows through the data-binding base
 * adapter. getItemViewType marks each item as a book or an ad (an item with no book name is an ad)
 * and leaves that choice in isAdItem for getLayoutId. bindData then tells the two kinds apart by
 * the binding class. Book rows get a cover, a formatted read count and a VIP badge; ad rows load
 * one feed ad on every bind and place its view and texts into the row.
 */
package com.valvovio.pelvalia.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.text.Html;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.databinding.RecommendBookBinding;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.lib.utils.ScreenUtils;
import com.valvovio.pelvalia.recomment.BindingVariables;
import com.valvovio.pelvalia.recomment.binding.AdItemBinding;
import com.valvovio.pelvalia.recomment.lib.BookRecommendInfo;
import com.pelvalia.advertising.core.AdManagerHolder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecommendAdapter extends BaseRecyclerAdapter<BookRecommendInfo> {

    private List<BookRecommendInfo> books;
    /**
     * The two view type values are distinct, so book and ad layouts are never recycled into each
     * other.
     */
    private final int bookViewType = 100;
    private final int adViewType = 101;
    private boolean isAdItem = false;
    private Context context;

    public RecommendAdapter(Context context, List<BookRecommendInfo> books) {
        super(books);
        this.books = books;
        this.context = context;
    }

    /**
     * position is the row index (RefreshRecyclerView leaves out its header). isAdItem carries the
     * type of the most recently typed row into getLayoutId(), called right after this for that row.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        // This null test drives both the view type and isAdItem, so an item must have a book name
        // to be laid out as a book.
        if (books.get(position).getBook_name() != null) {
            isAdItem = false;
            viewType = bookViewType;
        } else {
            isAdItem = true;
            viewType = adViewType;
        }
        return viewType;
    }

    @Override
    public int getLayoutId() {
        return isAdItem ? R.layout.listitem_ad_video : R.layout.item_loadmore;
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

        // The row's binding tells which layout it got: book row or ad row.
        if (binding instanceof RecommendBookBinding) {

            RecommendBookBinding recommendBinding = (RecommendBookBinding) binding;
            ImageLoader.loadImage(data.getCover_url(), recommendBinding.coverImage);
            // all_click must be integer text for parseInt; the count is shown coloured and is
            // followed by the "have read" suffix.
            String countHtml = "<font color='#61b0ff'>" +
                    formatReadCount(Integer.parseInt(data.getAll_click())) +
                    "</font>人已读";
            recommendBinding.readCountText.setText(Html.fromHtml(countHtml));
            if (data.getIs_monthvip()) {
                recommendBinding.vipImage.setVisibility(View.VISIBLE);
            } else {
                recommendBinding.vipImage.setVisibility(View.GONE);
            }
        } else {

            final AdItemBinding bind = (AdItemBinding) binding;

            // A new ad loader and request are created each time an ad row is bound, so a row that
            // is scrolled back into view loads a fresh ad.
            TTAdNative mTTAdNative = AdManagerHolder.getAdManager(context).createAdNative(context);

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_AD_CODE_ID") //广告位id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(ScreenUtils.getDisplayMetrics().widthPixels, 257)
                    .setAdCount(1)
                    .build();

            // On error nothing is changed, so the row keeps its current views.
            mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {

                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    // Only the first ad is used; the slot asks for one.
                    TTFeedAd ad = ads.get(0);

                    // Clearing first stops a reused row from holding the previous ad view next to
                    // the new one.
                    bind.adContainer.removeAllViews();
                    bind.adContainer.addView(ad.getAdView());
                    bind.descriptionText.setText(ad.getDescription());
                    bind.titleText.setText(ad.getTitle());

                    List<View> clickViewList = new ArrayList<View>();
                    clickViewList.add(bind.adContainer);

                    List<View> creativeViewList = new ArrayList<View>();
                    creativeViewList.add(bind.creativeView);

                    // adRoot is the ad's container; taps on adContainer count as ad clicks and
                    // taps on creativeView as creative clicks. The callbacks do nothing here.
                    ad.registerViewForInteraction(bind.adRoot, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ttNativeAd) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {

                        }

                        @Override
                        public void onAdShow(TTNativeAd ttNativeAd) {

                        }
                    });
                }
            });
        }
    }


    /**
     * Counts above 10000 are shown in units of ten thousand with one decimal. For example, 12345
     * gives 1.2 and "1.2万", and 20000 gives 2.0 and "2.0万", while exactly 10000 stays "10000".
     */
    private String formatReadCount(int count) {
        if (count > 10000) {
            return roundToOneDecimal(count / 10000d) + "万";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * 保留一位小数
     */
    public double roundToOneDecimal(Double number) {
        // The pattern leaves a trailing space, e.g. "1.2 ". Double.parseDouble trims surrounding
        // whitespace, so parsing still succeeds. The point separator keeps it parseable in any locale.
        NumberFormat nf = new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.US));
        // DecimalFormat rounds half-even by default, so the returned double carries at most one
        // decimal.
        return Double.parseDouble(nf.format(number));
    }
}
