/*
 * Mixes book rows and ad rows in one list. getItemViewType marks an item with a null book name as
 * an ad, returns one of two view types and sets isAd, which getLayoutId uses to choose the ad or
 * book layout. bindData branches on the binding's actual class. Book rows get a cover, a monthly
 * badge and a first-row divider. Ad rows start an asynchronous feed-ad request and fill their
 * views when the ad arrives.
 */
package com.valvovio.pelvalia.category.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.ViewTypes;
import com.valvovio.pelvalia.category.binding.ItemFullChannelBinding;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.lib.utils.ScreenUtils;
import com.valvovio.pelvalia.recomment.binding.AdItemBinding;
import com.pelvalia.advertising.core.AdManagerHolder;

import java.util.ArrayList;
import java.util.List;

public class FullChannelAdapter extends BaseRecyclerAdapter<CommonBookInfo> {


    private Context context;

    /**
     * This is the same list passed to the base class. getItemViewType and the first-row check read
     * it directly.
     */
    List<CommonBookInfo> dataList;

    public FullChannelAdapter(Context context, List<CommonBookInfo> datas) {
        super(datas);
        dataList = datas;
        this.context = context;
    }

    /**
     * Fixed view type codes: 100 marks book rows and 101 marks ad rows.
     */
    private final int normalViewType = 100;

    private final int adViewType = 101;

    /**
     * Set in getItemViewType and read by getLayoutId, so it reflects the most recently queried
     * position.
     */
    private boolean isAd = false;

    @Override
    public int getLayoutId() {
        return isAd? R.layout.listitem_ad_video:R.layout.item_fullchannel;
    }

    @Override
    protected int getVariableId() {
        return ViewTypes.FULL_CHANNEL;
    }

    @Override
    protected int getEventVariableId() {
        return ViewTypes.FOOTER;
    }

    @Override
    public int getItemViewType(int position) {
        // A non-null book name marks a real book, and a null name marks an ad placeholder. For
        // example, the list [book, null-name item, book] gives 100, 101, 100.
        if(dataList.get(position).getBook_name() != null){
            isAd = false;
            return normalViewType;
        }else{
            isAd = true;
            return adViewType;
        }
    }


    @Override
    protected void bindData(ViewDataBinding binding, CommonBookInfo data) {
        // The row's own binding picks the branch: isAd only holds the last queried row.
        if(binding instanceof ItemFullChannelBinding){
            ItemFullChannelBinding mBinding = (ItemFullChannelBinding) binding;
            ImageLoader.loadImage(data.getCover_url(), mBinding.ivFirstBookCover);
            // Only "0" hides the badge, with GONE. Any other value shows it, and a null value
            // throws on equals.
            if (data.getMonth_vip().equals("0")) {
                mBinding.ivMonthVip.setVisibility(View.GONE);
            } else {
                mBinding.ivMonthVip.setVisibility(View.VISIBLE);
            }
            // The first row is found by comparing references with the list's first element. The
            // divider is hidden only on the row that holds that exact object.
            if (data == dataList.get(0)) {
                mBinding.viewTopLine.setVisibility(View.INVISIBLE);
            } else {
                mBinding.viewTopLine.setVisibility(View.VISIBLE);
            }
        }else{
            AdItemBinding adBinding = (AdItemBinding)binding;
            // A new native ad loader is created each time an ad row is bound, so every bind sends
            // its own request.
            final TTAdNative mTTAdNative = AdManagerHolder.getAdManager(context).createAdNative(context);
            // Asks for exactly one ad, with deep links allowed and images sized to the full screen
            // width in pixels by 257.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_AD_CODE_ID")
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(ScreenUtils.getDisplayMetrics().widthPixels, 257)
                    .setAdCount(1)
                    .build();
            mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                //请求失败回调
                public void onError(int code, String message) {
                }

                @Override
                //成功获取到广告列表数据回调
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    // Only the first returned ad is used. The container is emptied before the ad
                    // view is added, so a recycled row does not keep a previous ad's view.
                    TTFeedAd ad = ads.get(0);
                    adBinding.adContainer.removeAllViews();
                    adBinding.adContainer.addView(ad.getAdView());
                    adBinding.descriptionText.setText(ad.getDescription());
                    adBinding.titleText.setText(ad.getTitle());
                    // adContainer is registered as the normal click target and creativeView as the
                    // creative click target, both under adRoot.
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(adBinding.adContainer);
                    List<View> creativeViewList = new ArrayList<>();
                    creativeViewList.add(adBinding.creativeView);
                    ad.registerViewForInteraction(adBinding.adRoot, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        // The interaction callbacks have empty bodies, so the app takes no action
                        // of its own on a click, a creative click or an impression.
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
}
