/*
 * Shows a recommendation screen for one of two channels, chosen by the int extra "type" (0 or 1).
 * The screen has a banner, four recommendation slots, a three-column grid of sub-categories that
 * opens BookTypeDetailActivity, and a single feed ad for non-VIP users. The type picks the grid's
 * string resources, the title and which request is sent under flag -2. Responses reach
 * onIndexLoaded through onApiSuccess, failures show the error view, and grid taps reach
 * onChannelClick through onViewEvent. initFields runs inside initViews because it needs the
 * binding for the ad layout, and it must set type before initData.
 */
package com.valvovio.pelvalia.category.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valvovio.pelvalia.banner.BannerFragment;
import com.valvovio.pelvalia.banner.BannerInfo;
import com.valvovio.pelvalia.category.BookApi;
import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.adapter.RecommendChannelAdapter;
import com.valvovio.pelvalia.category.binding.ActivityRecommendmanchannelBinding;
import com.valvovio.pelvalia.category.entity.BookRecommendIndex;
import com.valvovio.pelvalia.category.entity.ChannelRemmend;
import com.valvovio.pelvalia.comment.activity.BaseNetActivity;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.utils.DensityUtils;
import com.valvovio.pelvalia.utils.NetworkUtils;
import com.valvovio.pelvalia.lib.utils.ScreenUtils;
import com.valvovio.pelvalia.lib.utils.ToastUtils;
import com.valvovio.pelvalia.recomment.lib.BaseRecommendFragment;
import com.valvovio.pelvalia.recomment.lib.BookRecommendData;
import com.valvovio.pelvalia.recomment.lib.RecommendFactory;
import com.pelvalia.advertising.core.AdManagerHolder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RecommendManChannelActivity extends BaseNetActivity implements View.OnClickListener, OnViewEventListener {
    private HeadBar headBar;
    View errorView;
    private RecyclerView recyclerView;
    private RecommendChannelAdapter channelAdapter;
    private ArrayList<BannerInfo> bannerList;
    private LinkedList<BookRecommendData> recommendList;
    private ArrayList<ChannelRemmend> channelList;
    /**
     * Read from the intent and defaults to 0. Only 0 and 1 have branches choosing the resources,
     * the title and the request.
     */
    private int type ;
    private String channelName;
    /**
     * The names, tids and fids are parallel arrays indexed together in initData. A channel's three
     * arrays must have the same length, or a shorter tid or fid array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String [] channelNames;
    private String [] channelTids;
    private String [] channelFids;
    private String famousTitle;
    Context context;

    ActivityRecommendmanchannelBinding binding;
    /**
     * Set by refreshData and never reset here, so after the first refresh or retry each response
     * clears the lists before refilling them.
     */
    private boolean refreshing = false;



    @Override
    public void onApiSuccess(int flag, Object bean) {
        // Every response is cast to BookRecommendIndex, so both recommendation requests must
        // return that type.
        onIndexLoaded(flag, (BookRecommendIndex) bean);
    }

    /**
     * Grid cells report taps here after initData registers this listener on the adapter. The data
     * object is cast, so it must be the tapped cell's ChannelRemmend.
     */
    @Override
    public void onViewEvent(View view, Object data) {
        onChannelClick(view, (ChannelRemmend) data);
    }

    @Override
    protected void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recommendmanchannel);
        headBar = (HeadBar)findViewById(R.id.headBar);
        errorView = findViewById(R.id.ly_http_error);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // This must follow the binding because initFields toggles binding.adLayout. It must also
        // precede initData, which reads type.
        initFields();
    }

    @Override
    protected void initData() {
        // Set before any click can reach onClick or openBookTypeDetail, which both use it.
        context = this;
        setupHeadBar();
        bindListeners();
        // The first request goes out before the grid is built, since the grid depends only on
        // type, which is already set.
        loadFirstPage();
        // These branches repeat the title and names from initFields and add the tid and fid arrays
        // the grid needs.
        if (type==0){
            channelName = "女频";
            famousTitle = "女频名家";
            channelNames = getResources().getStringArray(R.array.girlchannel);
            channelTids = getResources().getStringArray(R.array.girlchanneltid);
            channelFids = getResources().getStringArray(R.array.girlchannelfid);
        }else if (type==1){
            channelName = "男频";
            famousTitle = "男频名家";
            channelNames = getResources().getStringArray(R.array.boychannel);
            channelTids = getResources().getStringArray(R.array.boychanneltid);
            channelFids = getResources().getStringArray(R.array.boychannelfid);
        }
        // Builds one cell from element i of each array. For example, three names give three cells,
        // which fill one row of the grid.
        for (int i=0;i<channelNames.length;i++){
            ChannelRemmend channelRemmend = new ChannelRemmend();
            channelRemmend.setChannel_name(channelNames[i]);
            channelRemmend.setBookTypeTid(channelTids[i]);
            channelRemmend.setBookTypeFid(channelFids[i]);
            // Only type 0 marks a cell as woman.
            channelRemmend.setWoman(type==0);
            channelList.add(channelRemmend);
        }
        channelAdapter = new RecommendChannelAdapter(this,channelList);
        channelAdapter.setOnViewEventListener(this);
        // The padding is converted from dp so the spacing matches across densities: 9 dp at the
        // sides, 15 dp on top and none at the bottom.
        recyclerView.setPadding(DensityUtils.dp2px(this, 9.0F), DensityUtils.dp2px(this, 15.0F), DensityUtils.dp2px(this, 9.0F), 0);
        recyclerView.setAdapter(channelAdapter);
        // Three cells per row; for example, seven channels fill two full rows and one cell of a
        // third.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    /**
     * For flag -2 this refills the lists, replaces the banner fragment, fills the four slots,
     * stops the spinner and shows the content. All requests here use -2.
     */
    public void onIndexLoaded(int flag, BookRecommendIndex data) {
        switch (flag) {
            case -2:
                // Needed because the slots read fixed positions. Without it, refreshed entries
                // would be appended after the old ones, and positions 0 to 4 would still hold the
                // old data.
                if (refreshing) {
                    bannerList.clear();
                    recommendList.clear();
                }
                bannerList.addAll(data.getData().getBanner());
                BannerFragment bannerFragment = new BannerFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("BANNER_KEY",bannerList);
                bannerFragment.setArguments(bundle);
                FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
                transition.replace(R.id.bannerfragment,bannerFragment);
                // State loss is allowed, so a response that arrives after the activity state is
                // saved still replaces the banner instead of throwing.
                transition.commitAllowingStateLoss();

                List<BookRecommendData> bookRecommend = data.getData().getList();
                // A null list adds nothing, leaving every slot to return at its size check.
                if (bookRecommend != null) {
                    recommendList.addAll(bookRecommend);
                }

                // Reads positions 0, 1, 3 and 4 of recommendList; a slot whose entry is missing is
                // skipped. Entry 2 and anything past 4 are never shown.
                showFourthRecommend();
                showSecondBookRecommend();
                showFiveBookRecommend();
                showFifthRecommend();
                // Stops the pull spinner; this has no visible effect after a first load or a
                // retry.
                binding.swipeRefresh.setRefreshing(false);
                showContent();
                break;
            default:
                break;
        }
    }

    @Override
    public void onApiFailure(int flag, int errorCode, String errorMsg) {
        // Stops the spinner and swaps the content for the error view, whose tap retries through
        // onClick.
        super.onApiFailure(flag, errorCode, errorMsg);
        binding.swipeRefresh.setRefreshing(false);
        showError();
    }

    /**
     * Opens the detail screen with the tapped cell's tid, fid and display name.
     */
    public void onChannelClick(View view, ChannelRemmend data) {
        openBookTypeDetail(data.getBookTypeTid(),data.getBookTypeFid(),data.getChannel_name());
    }

    protected void initFields() {
        Intent intent = getIntent();
        // A missing extra gives 0.
        type = intent.getIntExtra("type", 0);
        if (type==0){
            channelName = "女频";
            famousTitle = "女频名家";
            channelNames = getResources().getStringArray(R.array.girlchannel);
        }else if (type==1){
            channelName = "男频";
            famousTitle = "男频名家";
            channelNames = getResources().getStringArray(R.array.boychannel);
        }
        bannerList = new ArrayList<>();
        recommendList = new LinkedList<>();
        channelList = new ArrayList<>();

        // VIP users never send an ad request and get the ad layout hidden. For other users the
        // layout is shown at once, before onFeedAdLoad has filled it.
        if (!UserManager.getUserInfo().isVip()){
            loadBannerAd(UserManager.resolveAdCoop());
            binding.adLayout.setVisibility(View.VISIBLE);
        }else{
            binding.adLayout.setVisibility(View.GONE);
        }

    }

    private void loadBannerAd(int adcoop){
        loadFeedAd("YOUR_BANNER_AD_CODE_ID");
    }

    /**
     * 加载feed广告
     */
    private void loadFeedAd(String codeId){
        //创建信息流广告的adNative
        TTAdNative mTTAdNative = AdManagerHolder.getAdManager(this).createAdNative(this);

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(ScreenUtils.getDisplayMetrics().widthPixels,257)
                .setAdCount(1)
                .build();
        // onFeedAdLoad fills the ad views; onError changes nothing, so the ad layout keeps
        // whatever it showed before.
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // Only the first ad is used, matching the count of 1 set on the AdSlot.
                TTFeedAd ttFeedAd = ads.get(0);
                // Clearing first stops a later load from stacking a second ad view in the
                // container.
                binding.adContainer.removeAllViews();
                binding.adTitle.setText(ttFeedAd.getTitle());
                binding.adDescription.setText(ttFeedAd.getDescription());
                binding.adContainer.addView(ttFeedAd.getAdView());
                List<View> clickViews = new ArrayList<>();
                clickViews.add(binding.adContainer);
                List<View> creativeViews = new ArrayList<>();
                creativeViews.add(binding.adCreativeView);
                // The ad layout is registered as the ad's root. Taps on views in the click list
                // report through onAdClicked, and taps on views in the creative list report
                // through onAdCreativeClick.
                ttFeedAd.registerViewForInteraction(binding.adLayout, clickViews, creativeViews,
                        new TTNativeAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, TTNativeAd ad) {

                            }
                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ad) {
                            }
                            @Override
                            public void onAdShow(TTNativeAd ad) {
                            }
                        });
            }
        });
    }
    /**
     * channelName is set in initFields, so this must run after it.
     */
    protected void setupHeadBar() {
        headBar.setTitle(channelName);
        binding.swipeRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        binding.swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
    }

    protected void bindListeners() {
        // A pull gesture sends the channel's request again through refreshData.
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        errorView.setOnClickListener(this);
    }

    /**
     * Picks the request by type and marks the load as a refresh; for any other type nothing is
     * sent.
     */
    private void refreshData() {
        refreshing = true;
        if (type==0){
            request(-2, ((BookApi) apiService).getWomanRecommend());

        }else if (type==1){
            request(-2, ((BookApi) apiService).getManRecommend());

        }
    }


    /**
     * Hides both the content and the error view, then sends the same request that refreshData
     * would.
     */
    protected void loadFirstPage() {
        showLoading();
        if (type==0){
            request(-2, ((BookApi) apiService).getWomanRecommend());

        }else if (type==1){
            request(-2, ((BookApi) apiService).getManRecommend());

        }
    }

    /**
     * Slot for entry 0. The UI type is set before the entry goes to the factory. A missing entry,
     * or one without a book list, leaves the container as it was.
     */
    private void showFourthRecommend(){
        if (recommendList.isEmpty()) return;
        BookRecommendData bookRecommendData = recommendList.get(0);
        bookRecommendData.setUi_type(1005);
        if (bookRecommendData.getBooklist() != null) {
            BaseRecommendFragment mCurrentFragment = RecommendFactory.create(bookRecommendData);
            FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
            transition.replace(R.id.fourth_recommend, mCurrentFragment);
            transition.commitAllowingStateLoss();
        }
    }

    /**
     * Slot for entry 1, which needs two entries and gets UI type 1004.
     */
    private void showSecondBookRecommend(){
        if (recommendList.size() < 2) return;
        BookRecommendData bookRecommendData = recommendList.get(1);
        bookRecommendData.setUi_type(1004);
        if (bookRecommendData.getBooklist() != null) {
            BaseRecommendFragment mCurrentFragment = RecommendFactory.create(bookRecommendData);
            FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
            transition.replace(R.id.item_second_bookrecommend, mCurrentFragment);
            transition.commitAllowingStateLoss();
        }
    }
    /**
     * Slot for entry 3, placed in the item_five container; it needs four entries and, like entry
     * 0, gets UI type 1005.
     */
    private void showFiveBookRecommend(){
        if (recommendList.size() < 4) return;
        BookRecommendData bookRecommendData = recommendList.get(3);
        bookRecommendData.setUi_type(1005);
        if (bookRecommendData.getBooklist() != null) {
            BaseRecommendFragment mCurrentFragment = RecommendFactory.create(bookRecommendData);
            FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
            transition.replace(R.id.item_five_bookrecommend, mCurrentFragment);
            transition.commitAllowingStateLoss();
        }
    }

    /**
     * Slot for entry 4, the last position read, which needs five entries. For example, a response
     * of five entries fills all four slots, and entry 2 is left out.
     */
    private void showFifthRecommend(){
        if (recommendList.size() < 5) return;
        BookRecommendData bookRecommendData = recommendList.get(4);
        bookRecommendData.setUi_type(1001);
        if (bookRecommendData.getBooklist() != null) {
            BaseRecommendFragment mCurrentFragment = RecommendFactory.create(bookRecommendData);
            FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
            transition.replace(R.id.fifth_recommend, mCurrentFragment);
            transition.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == errorView) {
            // Retries only when the network is reachable; otherwise a toast appears and the error
            // view stays up.
            if (NetworkUtils.isNetworkAvailable(context)) {
                // The retry goes through refreshData, so the lists are cleared when the response
                // arrives.
                showLoading();
                refreshData();
            } else {
                ToastUtils.show("网络连接不可用，请稍后再试");
            }
        }
    }

    /**
     * Passes this activity as context; the argument order there is name, tid, fid.
     */
    private void openBookTypeDetail(String tid,String fid,String typeName){
        BookTypeDetailActivity.start(context,typeName,tid,fid);
    }

    /**
     * The three show methods each set both views, so the content and the error view are never
     * visible together.
     */
    public void showContent() {
        binding.contentLayout.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);

    }

    public void showLoading() {
        binding.contentLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);

    }

    public void showError() {
        binding.contentLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);

    }
}
