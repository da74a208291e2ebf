/*
 * Builds a film home page from a single movie-index request sent with flag -2. A successful
 * response fills a banner list and a list of recommendation sections. Then it puts a
 * BannerFragment and up to three recommendation fragments into fixed containers. Content and error
 * views are switched through three helpers: hidden while loading, content on success, error on
 * failure. Pull-to-refresh and a tap on the error view both resend the request through
 * refreshData, which sets isRefreshing so the next success clears the old lists before filling
 * them again.
 */
package com.valvovio.pelvalia.category.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.valvovio.pelvalia.banner.BannerFragment;
import com.valvovio.pelvalia.banner.BannerInfo;
import com.valvovio.pelvalia.category.BookApi;
import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.binding.ActivityFilmBinding;
import com.valvovio.pelvalia.category.entity.BookRecommendIndex;
import com.valvovio.pelvalia.comment.activity.BaseNetActivity;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.utils.NetworkUtils;
import com.valvovio.pelvalia.lib.utils.ToastUtils;
import com.valvovio.pelvalia.recomment.lib.BaseRecommendFragment;
import com.valvovio.pelvalia.recomment.lib.BookRecommendData;
import com.valvovio.pelvalia.recomment.lib.RecommendFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FilmActivity extends BaseNetActivity implements View.OnClickListener {
    HeadBar headBar;
    ActivityFilmBinding binding;
    View errorView;
    Context context;
    private LinkedList<BookRecommendData> recommendList;
    private ArrayList<BannerInfo> banners;
    /**
     * Once set, it is never reset in this class, so every later success also clears the lists
     * first.
     */
    private boolean isRefreshing = false;

    @Override
    public void onApiSuccess(int type, Object object) {
        onRecommendLoaded(type, (BookRecommendIndex) object);
    }

    @Override
    protected void initContentView() {
        binding  = DataBindingUtil.setContentView(this,R.layout.activity_film);
        headBar=(HeadBar)findViewById(R.id.headbar);
        errorView= findViewById(R.id.ly_http_error);
    }


    @Override
    protected void initData() {
        context =this;
        initLists();
        initRefreshLayout();
        initListeners();
        loadInitialData();
    }


    public void onRecommendLoaded(int type, BookRecommendIndex entity) {
        switch (type){
            case -2:
                // Without this clear, a refresh would append the new banners and sections after
                // the old ones, and the fixed indexes 0 to 2 would still point at the old
                // sections.
                if (isRefreshing){
                    banners.clear();
                    recommendList.clear();

                }
                banners.addAll(entity.getData().getBanner());
                // A new fragment replaces the one in the banner container each time, getting the
                // whole accumulated banner list through its arguments.
                BannerFragment bannerFragment = new BannerFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("BANNER_KEY",banners);
                bannerFragment.setArguments(bundle);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.bannerfragment,bannerFragment);
                // commitAllowingStateLoss does not throw if the response arrives after the
                // activity's state has been saved, as a plain commit would.
                transaction.commitAllowingStateLoss();


                //Showing recommendfragment

                List<BookRecommendData> bookRecommend = entity.getData().getList();
                // A null section list adds nothing, and the show methods below then skip any slot
                // that has no item.
                if(bookRecommend !=null){
                    recommendList.addAll(bookRecommend);
                }

                // Each show method takes a fixed list index: item 0 goes to fourth_recommend, item
                // 1 to item_first_bookrecommend, item 2 to fifth_recommend. Items past index 2 are
                // never shown.
                showFirstRecommend();
                showSecondRecommend();
                showThirdRecommend();
                binding.refreshLayout.setRefreshing(false);
                showContent();
                break;
        }
    }

    @Override
    public void onApiFailure(int type, int error, String msg) {
        // Stops the refresh spinner and shows the error view, whatever the failed request flag
        // was.
        super.onApiFailure(type, error, msg);
        binding.refreshLayout.setRefreshing(false);
        showError();
    }

    protected void initLists() {
        banners = new ArrayList<>();
        recommendList = new LinkedList<>();
    }

    protected void initRefreshLayout() {
        headBar.setTitle("");
        binding.refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        binding.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
    }
    protected void initListeners(){
        errorView.setOnClickListener(this);
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();

            }
        });
    }
    private void refreshData(){
        // Unlike loadInitialData, this does not hide the content, so a pull-to-refresh keeps the
        // old page on screen until the response arrives.
        isRefreshing = true;
        //刷新电影首页列表
        request(-2,(((BookApi)apiService).getMovieIndex(UserManager.getUserId(), UserManager.getSignature(),"1","4.0")));

    }

    protected void loadInitialData() {
        // Both views stay hidden until the request succeeds or fails, so neither stale content nor
        // the error view shows while loading.
        hideContentAndError();
        request(-2,((BookApi)apiService).getMovieIndex(UserManager.getUserId(), UserManager.getSignature(),"1","4.0"));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    private void showSecondRecommend() {
        // With fewer than two sections there is nothing for this slot, and its container keeps
        // whatever it held before.
        if (recommendList.size() < 2) return;
        BookRecommendData secondRecommend = recommendList.get(1);
        // The item's ui type is set before it is handed to RecommendFactory.create; a section with
        // a null book list gets the ui type but no fragment.
        secondRecommend.setUi_type(1004);
        if(secondRecommend.getBooklist()!=null){
            BaseRecommendFragment mCurrentFragment = RecommendFactory.create(secondRecommend);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.item_first_bookrecommend, mCurrentFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    private void showThirdRecommend() {
        // Same pattern as the other slots: index 2, ui type 1001, container fifth_recommend.
        if (recommendList.size() < 3) return;
        BookRecommendData recommendData = recommendList.get(2);
        recommendData.setUi_type(1001);
        if(recommendData.getBooklist()!=null){
            BaseRecommendFragment mCurrentFragment = RecommendFactory.create(recommendData);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fifth_recommend, mCurrentFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    private void showFirstRecommend() {
        // Index 0 gets ui type 1005 and goes to the fourth_recommend container.
        if (recommendList.isEmpty()) return;
        BookRecommendData recommendData = recommendList.get(0);
        recommendData.setUi_type(1005);
        if(recommendData.getBooklist()!=null){
            BaseRecommendFragment mCurrentFragment = RecommendFactory.create(recommendData);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fourth_recommend, mCurrentFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View view) {
        if ( view==errorView) {
            // With no network the error view stays up and only a toast is shown; otherwise both
            // views are hidden and the request is sent again.
            if (NetworkUtils.isNetworkAvailable(context)) {
                hideContentAndError();
                refreshData();
            } else {
                ToastUtils.show("网络连接不可用，请稍后再试");
            }
        }
    }


    public void showContent() {
        binding.contentLayout.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    public void hideContentAndError(){
        binding.contentLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    public void showError() {
        binding.contentLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }
}
