/*
 * Drives the bookstore recommendation page: a paged list whose header holds a banner carousel,
 * channel entries, one module fragment per recommendation group, a bottom ad-banner fragment and,
 * for non-VIP users, a feed ad. Flag -1 is the first load or error retry and builds the banner and
 * modules; flag -4 is a refresh that updates existing modules in place. List and plain API results
 * both go through handleRecommendData, which for non-VIP users inserts blank ad-slot items into
 * the list data before the base class takes it. Module fragments are kept in moduleFragments and
 * matched by type id on later refreshes.
 */
package com.valvovio.pelvalia.bookstore.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.adapter.RecommendAdapter;
import com.valvovio.pelvalia.activity.SearchHomeActivity;
import com.valvovio.pelvalia.banner.BannerInfo;
import com.valvovio.pelvalia.banner.HomeBannerFragment;
import com.valvovio.pelvalia.bookstore.api.IBookstoreApi;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.base.BaseListFragment;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.lib.utils.DensityUtils;
import com.valvovio.pelvalia.databinding.BookRecommendFragmentBinding;
import com.valvovio.pelvalia.databinding.BookRecommendHeadviewBinding;
import com.valvovio.pelvalia.entity.BookRecommend;
import com.valvovio.pelvalia.utils.NetworkUtils;
import com.valvovio.pelvalia.lib.utils.ScreenUtils;
import com.valvovio.pelvalia.lib.utils.ToastUtils;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.recomment.lib.AdBannerFragment;
import com.valvovio.pelvalia.recomment.lib.BaseRecommendFragment;
import com.valvovio.pelvalia.recomment.lib.BookRecommendData;
import com.valvovio.pelvalia.recomment.lib.BookRecommendInfo;
import com.valvovio.pelvalia.recomment.lib.RecommendFactory;
import com.pelvalia.advertising.core.AdManagerHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BookRecommendFragment extends BaseListFragment implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, OnViewEventListener {
    /**
     * isInitialized is set once initData has run; isRefreshing becomes true on the first -4
     * response and is never cleared, so every later render takes the update path.
     */
    private boolean isInitialized,isRefreshing;
    private Context context;
    private RecommendAdapter adapter;
    /**
     * Recommendation groups of the latest response; callers clear it before renderRecommendList
     * appends, so it holds one response at a time.
     */
    private LinkedList<BookRecommendData> recommendList;
    private ArrayList<BannerInfo> bannerList;
    /**
     * Binding of the list's header view; its llBookRecommend receives the module containers, the
     * bottom container and the feed ad.
     */
    BookRecommendHeadviewBinding headerBinding;

    View adView;

    /**
     * Holds the last container created, by createModuleContainer or renderBottomFragment; each
     * creation overwrites it.
     */
    FrameLayout recommendContainer = null;
    private boolean firstLoadPending = true;
    /**
     * The ad-banner fragment in the container with id 300; created on the first add pass and only
     * refreshed afterwards.
     */
    private AdBannerFragment footerFragment;

    /**
     * Module fragments in creation order, one per group with books; a refresh finds each by
     * comparing its type id with a group's type id.
     */
    ArrayList<BaseRecommendFragment> moduleFragments = new ArrayList<>();

    /**
     * Both result callbacks cast to BookRecommend and share one handler, whichever path the base
     * class reports the result by.
     */
    @Override
    public void onListLoaded(int flag, BaseListEntity data) {
        handleRecommendData(flag, ((BookRecommend) data));
    }

    @Override
    public void onApiSuccess(int flag, Object data) {
        handleRecommendData(flag, ((BookRecommend) data));
    }

    /**
     * Events raised from the adapter's items carry a BookRecommendInfo, which opens that book's
     * detail.
     */
    @Override
    public void onViewEvent(View v, Object data) {
        openBookDetail(v, (BookRecommendInfo) data);
    }

    @Override
    protected void initData() {
        super.initData();
        // The header is inflated against lyContent without being attached, then handed to the list
        // as its header view.
        headerBinding = (BookRecommendHeadviewBinding) DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.fragment_bookrecommend_headview, ((BookRecommendFragmentBinding) binding).lyContent, false);
        recyclerView.setHeaderView(headerBinding.getRoot());
        RecommendFactory.registerAll();
        context = getActivity();
        bannerList = new ArrayList<>();
        recommendList = new LinkedList<>();
        isInitialized = true;
    }

    @Override
    public void loadPage(int responseType, boolean refresh) {
        request(responseType, ((IBookstoreApi) api).getBookRecommendDatas(
                UserManager.getUserId(), UserManager.getSignature(), currentPage), refresh);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        // The adapter is built over the base list's dataList and sends item events to onViewEvent.
        adapter = new RecommendAdapter(getActivity(), dataList);
        adapter.setOnViewEventListener(this);
        return adapter;
    }

    public void openBookDetail(View v, BookRecommendInfo info) {
        // Opens the detail through an implicit VIEW intent on a custom-scheme URI, passing the
        // book id as a string extra.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("xgscheme://com.xg.push/book_detail"));
        intent.putExtra("bookid", String.valueOf(info.getBook_id()));
        getActivity().startActivity(intent);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs each time the fragment becomes visible again: non-VIP users get a fresh feed ad,
        // while VIP users lose any ad view and the bottom fragment is refreshed.
        if (!hidden) {
            if (!UserManager.getUserInfo().isVip()) {
                showFeedAd();
            } else {
                if (adView != null) {
                    headerBinding.llBookRecommend.removeView(adView);
                }
                if (footerFragment != null) {
                    footerFragment.refresh();
                }
            }

            //记录用户行为
            MobclickAgent.onEvent(getActivity(), "um_bookstore");
        }
    }

    @Override
    protected void loadData() {
        // The base loading runs first; firstLoadPending is cleared on the first call after
        // initData has run.
        super.loadData();
        if (isInitialized && firstLoadPending) {
            firstLoadPending = false;
        }
    }

    public void handleRecommendData(int flag, BookRecommend response) {

        if (!UserManager.getUserInfo().isVip()) {
            // 在固定位置插入空条目作为广告位
            int size = response.getData().size();
            // Inserts a blank BookRecommendInfo at positions 3, 12 and 18, growing size so later
            // positions can still be reached. With 12 items the insert at 3 makes 13, so i reaches
            // 12 and a second blank goes there, giving 14, and 18 is never reached; with 10 items
            // only position 3 gets one.
            for (int i = 1; i < size; i++) {
                if (i == 3 || i == 12|| i == 18) {
                    BookRecommendInfo recommend = new BookRecommendInfo();
                    response.getData().add(i, recommend);
                    size++;
                }
            }
            // A new feed ad is requested on every response for non-VIP users, replacing the
            // previous ad view.
            showFeedAd();
        }
        // Any other flag skips this switch and goes straight to the base list handling below.
        switch (flag) {
            case -1:
                // A fresh adapter and layout manager drop whatever the list showed before this -1
                // response.
                recyclerView.setAdapter(createAdapter());
                recyclerView.setLayoutManager(createLayoutManager(recyclerView.getContext()));
                bannerList.clear();
                bannerList.addAll(response.getBanner());
                //首次加载轮播图
                HomeBannerFragment bannerFragment = new HomeBannerFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("BANNER_KEY", bannerList);
                bannerFragment.setArguments(bundle);
                FragmentTransaction trans = getFragmentManager().beginTransaction();
                trans.replace(R.id.bannerfragment, bannerFragment);
                // commitAllowingStateLoss lets the banner swap go through even when the response
                // arrives after the fragment state was saved.
                trans.commitAllowingStateLoss();

                // A -1 response takes the update path once modules exist (a retry) or after the
                // first -4 response, so modules are not added twice.
                recommendList.clear();
                renderRecommendList(response, isRefreshing || !moduleFragments.isEmpty());
                showContent();
                break;
            case -4:
                // From here on isRefreshing stays true, so later -1 responses also update instead
                // of adding modules.
                isRefreshing = true;
                recommendList.clear();
                renderRecommendList(response, isRefreshing);
                ((BookRecommendFragmentBinding) binding).swipeRefresh.setRefreshing(false);
                showContent();
                break;
        }
        // The base class then takes the response, with any inserted blank items, for the paged
        // list.
        super.onListLoaded(flag, response);
        recyclerView.setLoadMoreEnable(true);
        recyclerView.setFooterResource(getFooterLayoutId());

    }

    /**
     * Refresh always asks for page 1 with flag -4, so handleRecommendData updates the modules in
     * place.
     */
    public void refreshRecommend() {
        IBookstoreApi hubApi = (IBookstoreApi) api;
        request(-4, hubApi.getBookRecommendDatas(
                UserManager.getUserId(), UserManager.getSignature(), 1), true);
    }

    /**
     * 渲染各类别列表
     */
    private void renderRecommendList(BookRecommend response, boolean isRefreshed) {
        // A null group list leaves recommendList empty, so renderModules adds or updates no module
        // but still handles the bottom fragment.
        List<BookRecommendData> recommends = response.getList();
        if (recommends != null) {
            recommendList.addAll(recommends);
        }
        renderModules(isRefreshed);
        ((BookRecommendFragmentBinding) binding).swipeRefresh.setRefreshing(false);
    }
    /**
     * 添加推荐模块到主页面，刷新时更新已有模块
     */
    private void renderModules(boolean isRefreshed) {
        // Groups with a null or empty book list are skipped and get no container and no fragment.
        for (BookRecommendData bookRecommendData : recommendList) {
            if (bookRecommendData.getBooklist() != null && bookRecommendData.getBooklist().size() > 0) {
                // The book list is shuffled in place on every render, so a module shows its books
                // in a new order after each refresh.
                Collections.shuffle(bookRecommendData.getBooklist());
                if (!isRefreshed) {
                    // The container's id is the group's type id, and the transaction below targets
                    // that id.
                    headerBinding.llBookRecommend.addView(createModuleContainer(bookRecommendData));
                    BaseRecommendFragment mCurrentFragment = RecommendFactory.create(bookRecommendData);
                    moduleFragments.add(mCurrentFragment);
                    FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
                    mFragmentTransaction.replace(bookRecommendData.getType_id(), mCurrentFragment);
                    // Committed once the list has attached its header, or the container is not
                    // found yet.
                    headerBinding.llBookRecommend.post(mFragmentTransaction::commit);
                } else {
                    // On the update path each group updates the first fragment with the same type
                    // id; a group whose type id matches none gets no module.
                    if (moduleFragments.size() > 0) {
                        for (int i = 0; i < moduleFragments.size(); i++) {
                            BaseRecommendFragment frag = moduleFragments.get(i);
                            if (frag.getTypeId() == bookRecommendData.getType_id()) {
                                frag.updateData(bookRecommendData);
                                break;
                            }
                        }
                    } else {
                        // With no fragments yet, this runs a full add pass over the whole
                        // recommendList, bottom fragment included. The outer loop then carries on,
                        // its later groups find the fragments just created and update them with
                        // the same data, and the final call below refreshes the new bottom
                        // fragment.
                        renderModules(false);
                    }
                }
            }
        }
        renderBottomFragment(isRefreshed);
    }

    @SuppressLint("ResourceType")
    private void renderBottomFragment(boolean isRefreshed) {

        if (!isRefreshed) {
            recommendContainer = new FrameLayout(getActivity());
            LinearLayout.LayoutParams Lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            Lparam.setMargins(0, DensityUtils.dp2px(getActivity(), 10.0F), 0, 0);
            recommendContainer.setLayoutParams(Lparam);
            // The container gets the fixed id 300, which the transaction below targets, and is
            // inserted as the third child of llBookRecommend.
            recommendContainer.setId(300);
            headerBinding.llBookRecommend.addView(recommendContainer, 2);
            footerFragment = new AdBannerFragment();
            FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
            mFragmentTransaction.replace(300, footerFragment);
            headerBinding.llBookRecommend.post(mFragmentTransaction::commit);
        } else {
            // On a refresh only the existing fragment is refreshed; before the first add pass
            // there is none, and nothing happens.
            if (footerFragment != null) {
                footerFragment.refresh();
            }
        }
    }

    /**
     * Loads one feed ad into a newly inflated ad view and, once it arrives, shows it as the second
     * child of llBookRecommend.
     */
    private void showFeedAd() {
        if (adView != null) {
            headerBinding.llBookRecommend.removeView(adView);
        }
        // Inflated with no parent; it is attached only when an ad arrives, at screen width by 257
        // pixels.
        adView = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_ad_video, null, false);
        LinearLayout.LayoutParams Lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Lparam.setMargins(0, DensityUtils.dp2px(getActivity(), 10.0F), 0, 0);
        adView.setLayoutParams(Lparam);

        //step2:创建TTAdNative对象
        TTAdNative mTTAdNative = AdManagerHolder.getAdManager(getActivity()).createAdNative(getActivity());
        //step3:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(ScreenUtils.getDisplayMetrics().widthPixels, 257)
                .setAdCount(1)
                .build();
        //step4:请求广告，调用feed广告异步请求接口
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            // A failed load leaves the new ad view unattached, so no ad shows until the next
            // request.
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // An earlier request's ad already fills and shows the newest view.
                if (adView.getParent() != null) return;
                TTFeedAd ad = list.get(0);
                ((FrameLayout) adView.findViewById(R.id.iv_listitem_video)).removeAllViews();
                ((TextView) adView.findViewById(R.id.tv_listitem_ad_title)).setText(ad.getTitle());
                ((TextView) adView.findViewById(R.id.tv_listitem_ad_desc)).setText(ad.getDescription());
                ((FrameLayout) adView.findViewById(R.id.iv_listitem_video)).addView(ad.getAdView());
                headerBinding.llBookRecommend.addView(adView, 1);
                List<View> clickViewList = new ArrayList<>();
                clickViewList.add(adView.findViewById(R.id.iv_listitem_video));
                List<View> creativeViewList = new ArrayList<>();
                creativeViewList.add(adView.findViewById(R.id.btn_listitem_creative));
                // The video frame is registered as the click area and the creative button as the
                // creative view; the listener callbacks do nothing here.
                ad.registerViewForInteraction((RelativeLayout) adView.findViewById(R.id.ly_ad_root),
                        clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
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

    /**
     * Creates a full-width container with a 10 dp top margin whose id is the group's type id, the
     * id renderModules commits the module fragment into; it also becomes recommendContainer.
     */
    private FrameLayout createModuleContainer(BookRecommendData bookRecommendData) {
        recommendContainer = new FrameLayout(getActivity());
        LinearLayout.LayoutParams Lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Lparam.setMargins(0, DensityUtils.dp2px(getActivity(), 10.0F), 0, 0);
        recommendContainer.setLayoutParams(Lparam);
        recommendContainer.setId(bookRecommendData.getType_id());
        return recommendContainer;
    }

    /***
     * 首页点击处理事件 分类入口点击事件
     */
    @Override
    public void onClick(View v) {
        // One listener serves header and toolbar entries; both views of the same channel share a
        // case and start the same implicit intent.
        switch (v.getId()) {
            case R.id.tv_endbook:
                Intent intent1 = new Intent("android.intent.action.fylook_free_book");
                startActivity(intent1);
                break;

            //刷新数据
            case R.id.Neterror:
                // A retry without a network only toasts; with one it hides content and error and
                // requests page 1 with flag -1, the full-load path.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    showLoading();
                    IBookstoreApi hubApi = (IBookstoreApi) api;
                    request(-1, hubApi.getBookRecommendDatas(
                            UserManager.getUserId(), UserManager.getSignature(), 1));
                } else {
                    ToastUtils.show(R.string.network_tips);
                }
                break;
            //女生频道
            case R.id.tv_girlchannel:
            case R.id.female_channel:
                Intent intent2 = new Intent("android.intent.action.fylook_man_channel");
                // The same channel action is started with type 0 for the girls' entries and type 1
                // for the boys' entries.
                intent2.putExtra("type", 0);
                startActivity(intent2);
                break;
            //男生频道
            case R.id.tv_boychannel:
            case R.id.male_channel:
                Intent intent3 = new Intent("android.intent.action.fylook_man_channel");
                intent3.putExtra("type", 1);
                startActivity(intent3);
                break;
            case R.id.tv_rank:
            case R.id.chart_channel:
                Intent intent4 = new Intent("android.intent.action.fylook_rank");
                startActivity(intent4);
                break;
            //频道入口
            case R.id.tv_finish:
            case R.id.ending_channel:
                Intent intent5 = new Intent("android.intent.action.fylook_finish_channel");
                startActivity(intent5);
                break;
            case R.id.voice_channel:
                startActivity(new Intent("android.intent.action.fylook_voice_channel"));
                break;
            case R.id.film_channel:
                startActivity(new Intent("android.intent.action.fylook_film"));
                break;
            case R.id.tv_search:
                SearchHomeActivity.start(getActivity());
                break;

        }
    }

    @Override
    public void onApiFailure(int flag, int errCode, String errMsg) {
        // The error view replaces the page only when the first page fails; a failed later page
        // leaves the loaded content.
        if (currentPage == 1) {
            showError();
        }
        super.onApiFailure(flag, errCode, errMsg);
    }

    public void showContent() {
        ((BookRecommendFragmentBinding) binding).lyContent.setVisibility(View.VISIBLE);
        ((BookRecommendFragmentBinding) binding).netError.setVisibility(View.GONE);
    }

    public void showLoading() {
        ((BookRecommendFragmentBinding) binding).lyContent.setVisibility(View.GONE);
        ((BookRecommendFragmentBinding) binding).netError.setVisibility(View.GONE);
    }

    public void showError() {
        ((BookRecommendFragmentBinding) binding).lyContent.setVisibility(View.GONE);
        ((BookRecommendFragmentBinding) binding).netError.setVisibility(View.VISIBLE);
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookrecommend;
    }

    @Override
    protected void bindListeners() {
        // The base listeners are bound first, then every header and toolbar entry is routed to
        // onClick.
        super.bindListeners();
        headerBinding.tvRank.setOnClickListener(this);
        headerBinding.tvBoyChannel.setOnClickListener(this);
        headerBinding.tvFinish.setOnClickListener(this);
        headerBinding.tvEndBook.setOnClickListener(this);
        headerBinding.tvGirlChannel.setOnClickListener(this);
        ((BookRecommendFragmentBinding) binding).netError.setOnClickListener(this);
        ((BookRecommendFragmentBinding) binding).tvSearch.setOnClickListener(this);
        ((BookRecommendFragmentBinding) binding).appBar.addOnOffsetChangedListener(this);
        ((BookRecommendFragmentBinding) binding).chartChannel.setOnClickListener(this);
        ((BookRecommendFragmentBinding) binding).maleChannel.setOnClickListener(this);
        ((BookRecommendFragmentBinding) binding).endingChannel.setOnClickListener(this);
        ((BookRecommendFragmentBinding) binding).femaleChannel.setOnClickListener(this);
        ((BookRecommendFragmentBinding) binding).voiceChannel.setOnClickListener(this);
        ((BookRecommendFragmentBinding) binding).filmChannel.setOnClickListener(this);
    }

    /**
     * Pull-to-refresh works only while the app bar is fully expanded, and the toolbar alpha
     * follows how far it has collapsed. With a scroll range of 300 and an offset of -150 the ratio
     * is 0.5, so the primary color is drawn at about half its alpha.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        ((BookRecommendFragmentBinding) binding).swipeRefresh.setEnabled(verticalOffset == 0);
        ((BookRecommendFragmentBinding) binding).toolbar.setBackgroundColor(blendColor(getResources().getColor(R.color.colorPrimary),
                Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
        // At full collapse the search box turns grey with a white icon and hint; at any other
        // offset it is white with grey ones.
        if (Math.abs(verticalOffset) == Math.abs(appBarLayout.getTotalScrollRange())) {
            //toolbar is now collapsed
            ((BookRecommendFragmentBinding) binding).rechargeLayout.setBackgroundResource(R.drawable.shape_search_grey);
            ((BookRecommendFragmentBinding) binding).ivSearch.setImageResource(R.mipmap.recommend_search_white);
            ((BookRecommendFragmentBinding) binding).tvSearch.setHintTextColor(Color.WHITE);
        } else {
            ((BookRecommendFragmentBinding) binding).rechargeLayout.setBackgroundResource(R.drawable.shape_search_white);
            ((BookRecommendFragmentBinding) binding).ivSearch.setImageResource(R.mipmap.recommend_search_grey);
            ((BookRecommendFragmentBinding) binding).tvSearch.setHintTextColor(Color.parseColor("#cccccc"));
        }
    }

    /**
     * Keeps the color's RGB and scales its alpha by ratio, truncating: alpha 255 with ratio 0.5
     * gives 127, ratio 0 gives a fully clear color, and ratio 1 keeps it.
     */
    public int blendColor(int colorStart, float ratio) {
        int r1 = Color.red(colorStart);
        int g1 = Color.green(colorStart);
        int b1 = Color.blue(colorStart);
        int a2 = (int) (Color.alpha(colorStart) * ratio);
        return Color.argb(a2, r1, g1, b1);
    }
}
