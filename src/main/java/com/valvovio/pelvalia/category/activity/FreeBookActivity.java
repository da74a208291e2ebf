/*
 * Shows a screen of free-book recommendations: a banner plus up to six recommendation blocks, each
 * a fragment placed in its own layout container. initData sends the first request through
 * loadFirstPage. A pull-to-refresh or a tap on the error view goes through refreshData, and both
 * paths send the same index request under flag -2. Results come back through onApiSuccess to
 * onIndexLoaded, which rebuilds the banner and hands fixed positions of recommendList to the slot
 * methods, while onApiFailure shows the error view. initData relies on initViews having already
 * set binding, headBar and errorView.
 */
package com.valvovio.pelvalia.category.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.valvovio.pelvalia.banner.BannerFragment;
import com.valvovio.pelvalia.banner.BannerInfo;
import com.valvovio.pelvalia.category.BookApi;
import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.binding.ActivityFreebookBinding;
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

/**
 * Implements OnClickListener only so the error view can trigger a retry in onClick.
 */
public class FreeBookActivity extends BaseNetActivity implements View.OnClickListener {
    /**
     * Found in initViews; its title is set in setupHeadBar.
     */
    HeadBar headBar;


    /**
     * Banner entries from the latest response, handed to each new BannerFragment through its
     * arguments bundle.
     */
    private ArrayList<BannerInfo> bannerList;
    /**
     * Recommendation entries read by position, so the order of the response decides which block
     * each entry fills.
     */
    private LinkedList<BookRecommendData> recommendList;
    /**
     * Made visible by showError; its clicks go to onClick for a retry.
     */
    View errorView;

    ActivityFreebookBinding binding;

    private Context context;
    /**
     * Set by refreshData and never reset in this class. After the first refresh or retry, every
     * later response clears both lists before filling them. On the first load the lists are still
     * the empty ones from initFields.
     */
    private boolean refreshing = false;


    /**
     * Every successful response is cast to BookRecommendIndex, so every request made here must
     * return that type.
     */
    @Override
    public void onApiSuccess(int flag, Object bean) {
        onIndexLoaded(flag, (BookRecommendIndex) bean);
    }


    /**
     * Inflates the layout through data binding; headBar and errorView must be found here because
     * initData uses them at once.
     */
    @Override
    protected void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_freebook);
        headBar = (HeadBar)findViewById(R.id.headbar);
        errorView = findViewById(R.id.ly_http_error);
    }

    /**
     * initFields runs first so the lists exist before any response is handled, and the listeners
     * are bound before the first request goes out.
     */
    @Override
    protected void initData() {
        context = this;
        initFields();
        setupHeadBar();
        bindListeners();
        loadFirstPage();
    }

    /**
     * For flag -2 this refills the lists, replaces the banner fragment, fills the slots, stops the
     * spinner and shows the content.
     */
    public void onIndexLoaded(int flag, BookRecommendIndex data) {
        switch (flag) {
            case -2:
                // Without this clear a refreshed response would be appended instead of replacing
                // the old one. For example, 6 old entries plus 6 new ones give 12, and the slots,
                // which read positions 0 to 5, would keep showing the old 6.
                if (refreshing) {
                    bannerList.clear();
                    recommendList.clear();
                }
                // A new BannerFragment is built on every load instead of updating the one already
                // shown.
                bannerList.addAll(data.getData().getBanner());
                BannerFragment bannerFragment = new BannerFragment();
                Bundle bundle = new Bundle();
                // The fragment must read its list under this same key.
                bundle.putParcelableArrayList("BANNER_KEY",bannerList);
                bannerFragment.setArguments(bundle);
                FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
                transition.replace(R.id.bannerfragment,bannerFragment);
                // This replace, like the slot commits below, goes through even if the activity state
                // has already been saved.
                transition.commitAllowingStateLoss();

                List<BookRecommendData> bookRecommend = data.getData().getList();
                // A null list adds nothing, so recommendList stays empty and every slot method
                // returns at its size check.
                if (bookRecommend != null) {
                    recommendList.addAll(bookRecommend);
                }

                // The slots read fixed positions 0 to 5 of recommendList; a slot whose entry is
                // missing is skipped. Each slot targets its own container, so call order does not
                // change the layout.
                showFourthRecommend();
                showFirstBookRecommend();
                showSecondBookRecommend();
                showThirdBookRecommend();
                showFifthRecommend();
                showFourthBookRecommend();
                // Stops the pull spinner; this has no visible effect when the load was not started
                // by a swipe.
                binding.swipeRefresh.setRefreshing(false);
                showContent();
                break;
            // Every request in this activity uses flag -2, so other flags are ignored.
            default:
                break;
        }
    }

    /**
     * Stops the spinner and swaps the content for the error view, whose tap retries through
     * onClick.
     */
    @Override
    public void onApiFailure(int flag, int errorCode, String errorMsg) {
        super.onApiFailure(flag, errorCode, errorMsg);
        binding.swipeRefresh.setRefreshing(false);
        showError();
    }


    /**
     * Creates the empty lists that onIndexLoaded fills.
     */
    protected void initFields() {

        bannerList = new ArrayList<>();
        recommendList = new LinkedList<>();
    }

    /**
     * Besides the title, sets the spinner background and the four colours it cycles through.
     */
    protected void setupHeadBar() {
        headBar.setTitle("免费");
        binding.swipeRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        binding.swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
    }

    protected void bindListeners() {
        errorView.setOnClickListener(this);
        // A pull gesture requests the index again through refreshData, which marks the load as a
        // refresh.
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    /**
     * Sends the same request as loadFirstPage but skips showLoading, so the old content stays
     * visible under the spinner during a pull. It also sets refreshing so the response replaces
     * the lists instead of extending them.
     */
    private void refreshData() {
        refreshing = true;
        // The user id and signature are read each time a request is sent, so a change of user is
        // picked up on the next refresh.
        request(-2, ((BookApi)apiService).getFreeBookIndex(
                UserManager.getUserId(), UserManager.getSignature(), "1"));
    }


    /**
     * Hides both the content and the error view until onIndexLoaded or onApiFailure shows one of
     * them.
     */
    protected void loadFirstPage() {
        showLoading();
        request(-2, ((BookApi)apiService).getFreeBookIndex(
                UserManager.getUserId(), UserManager.getSignature(), "1"));
    }

    /**
     * Slot for entry 0. The UI type is set on the entry before it goes to the factory. A missing
     * entry, or one without a book list, leaves the container as it was.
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
     * Slot for entry 1, which needs at least two entries. The UI type is written to the entry even
     * when it has no book list and nothing is shown.
     */
    private void showFirstBookRecommend(){
        if (recommendList.size() < 2) return;
        BookRecommendData bookRecommendData = recommendList.get(1);
        bookRecommendData.setUi_type(1004);
        if (bookRecommendData.getBooklist() != null) {
            BaseRecommendFragment mCurrentFragment = RecommendFactory.create(bookRecommendData);
            FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
            transition.replace(R.id.item_first_bookrecommend, mCurrentFragment);
            transition.commitAllowingStateLoss();
        }
    }

    /**
     * Slot for entry 2, which needs three entries. For example, a response with two entries makes
     * this slot and the three after it return early, so their containers keep their old fragments.
     */
    private void showSecondBookRecommend(){
        if (recommendList.size() < 3) return;
        BookRecommendData bookRecommendData = recommendList.get(2);
        bookRecommendData.setUi_type(1004);
        if (bookRecommendData.getBooklist() != null) {
            BaseRecommendFragment mCurrentFragment = RecommendFactory.create(bookRecommendData);
            FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
            transition.replace(R.id.item_second_bookrecommend, mCurrentFragment);
            transition.commitAllowingStateLoss();
        }
    }
    /**
     * Slot for entry 3, which needs at least four entries.
     */
    private void showThirdBookRecommend(){
        if (recommendList.size() < 4) return;
        BookRecommendData bookRecommendData = recommendList.get(3);
        bookRecommendData.setUi_type(1004);
        if (bookRecommendData.getBooklist() != null) {
            BaseRecommendFragment mCurrentFragment = RecommendFactory.create(bookRecommendData);
            FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
            transition.replace(R.id.item_third_bookrecommend, mCurrentFragment);
            transition.commitAllowingStateLoss();
        }
    }

    /**
     * Slot for entry 4, the only slot here that sets UI type 1001 before the factory builds its
     * fragment.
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
    /**
     * Slot for entry 5, the last position read; entries after index 5 are never shown.
     */
    private void showFourthBookRecommend(){
        if (recommendList.size() < 6) return;
        BookRecommendData bookRecommendData = recommendList.get(5);
        bookRecommendData.setUi_type(1004);
        if (bookRecommendData.getBooklist() != null) {
            BaseRecommendFragment mCurrentFragment = RecommendFactory.create(bookRecommendData);
            FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
            transition.replace(R.id.item_four_bookrecommend, mCurrentFragment);
            transition.commitAllowingStateLoss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only the error view is handled; a click on any other view does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == errorView) {
            // Retries only when the network is reachable; otherwise a toast appears and the error
            // view stays up.
            if (NetworkUtils.isNetworkAvailable(context)) {
                // The retry goes through refreshData, so refreshing is set and the lists are
                // cleared when the response arrives. showLoading hides the error view in the
                // meantime.
                showLoading();
                refreshData();
            } else {
                ToastUtils.show("网络链接不可用，请稍后重试");
            }
        }
    }

    /**
     * Each of the three show methods sets both views, so the content and the error view are never
     * visible at the same time.
     */
    public void showContent() {
        binding.contentLayout.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);

    }

    /**
     * Used while a request is pending; both views stay hidden.
     */
    public void showLoading() {
        binding.contentLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);

    }

    public void showError() {
        binding.contentLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);

    }
}
