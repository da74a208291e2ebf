/*
 * Shows a banner ad inside bannerLayout unless the current user is a VIP. initView builds the
 * TTAdNative loader and asks for any needed permissions. initEvent then reads
 * UserManager.resolveAdCoop() and picks a source: -1 loads a TTBannerAd asynchronously, and -3
 * inserts an AdView at once. Either path clears the layout and adds the ad view followed by a
 * CloseIconView. refresh repeats the check, so a user who has since become a VIP gets the layout
 * hidden.
 */
package com.valvovio.pelvalia.recomment.lib;

import android.view.View;

import com.baidu.mobads.AdView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.valvovio.pelvalia.comment.base.BaseFragment;
import com.valvovio.pelvalia.custompopupwindow.CloseIconView;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.recomment.R;
import com.valvovio.pelvalia.recomment.binding.AdBannerBinding;
import com.pelvalia.advertising.core.AdManagerHolder;

public class AdBannerFragment extends BaseFragment<AdBannerBinding>{

    /**
     * Created in initView, and loadBannerAd depends on it, so initView must run before initEvent
     * or refresh.
     */
    private TTAdNative adNative;
    private CloseIconView adPopup;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_adbanner;
    }

    @Override
    protected void initView() {
        adNative = AdManagerHolder.getAdManager(getActivity()).createAdNative(getActivity());
        AdManagerHolder.getAdManager(getActivity()).requestPermissionIfNecessary(getActivity());
    }

    @Override
    protected void initEvent() {
        if(!UserManager.getUserInfo().isVip()){
            loadAdByCoop(UserManager.resolveAdCoop());
        }
        else{
            binding.bannerLayout.setVisibility(View.GONE);
            return;
        }
    }

    private void loadAdByCoop(int adcoop){
        // Any code other than -1 or -3 requests nothing and leaves the layout's visibility as it
        // was.
        switch (adcoop){
            case -1:
                loadBannerAd("YOUR_TT_BANNER_CODE_ID");
                break;
            case -3:
                showBaiduAd();
            default:
                break;
        }
    }

    private void showBaiduAd() {
        adPopup = new CloseIconView(getActivity(), binding.bannerLayout);
        AdView adView = new AdView(getActivity(), "YOUR_BAIDU_AD_PLACE_ID");
        binding.bannerLayout.setVisibility(View.VISIBLE);
        // Clearing first stops a second call, such as one from refresh, from stacking ads, and the
        // close icon is added after the ad view.
        binding.bannerLayout.removeAllViews();
        binding.bannerLayout.addView(adView);
        binding.bannerLayout.addView(adPopup);
    }

    private void loadBannerAd(String codeid){
        adPopup = new CloseIconView(getActivity(), binding.bannerLayout);
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(codeid)
                //支持deeplink
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 90)
                .build();
        adNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                // An error hides the layout only when it is empty, so an ad shown by an earlier
                // load stays visible.
                if(binding.bannerLayout.getChildCount() == 0)
                    binding.bannerLayout.setVisibility(View.GONE);
            }
            @Override
            public void onBannerAdLoad(TTBannerAd ad) {
                // A null ad or a null banner view ends the callback without touching the layout.
                if (ad == null) {
                    return;
                }
                View bannerView = ad.getBannerView();
                if (bannerView == null) {
                    return;
                }

                binding.bannerLayout.setVisibility(View.VISIBLE);
                binding.bannerLayout.removeAllViews();
                binding.bannerLayout.addView(bannerView);
                binding.bannerLayout.addView(adPopup);
                //设置广告互动监听回调
                ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }
                });
            }
        });
    }

    /**
     * Re-runs the VIP check and the ad load, and earlier ad views are removed when a new ad is
     * placed.
     */
    public void refresh(){
        initEvent();
    }
}
