/*
 * Shows a book-collection home page: a banner carousel, a grid of hot collections two per row and
 * a list of latest collections one per row, all built from one BookCollect response. loadData and
 * the error-layout retry request it with flag -2, which rebuilds the banner and all rows. A swipe
 * refresh requests it with flag -4, which rebuilds only the rows. onApiSuccess routes each
 * response by flag into showBookCollects, and renderCollects fills collectDataList, builds the
 * rows and picks the empty or content state. Each row image or row view carries its
 * BookCollectInfo as its view tag, and onClick reads it back to open the detail screen.
 */
package com.valvovio.pelvalia.bookstore.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.activity.BookCollectDetailActivity;
import com.valvovio.pelvalia.activity.BookCollectMoreActivity;
import com.valvovio.pelvalia.banner.BannerFragment;
import com.valvovio.pelvalia.banner.BannerInfo;
import com.valvovio.pelvalia.bookstore.api.IBookstoreApi;
import com.valvovio.pelvalia.bookstore.entity.BookCollect;
import com.valvovio.pelvalia.bookstore.entity.BookCollectData;
import com.valvovio.pelvalia.bookstore.entity.BookCollectInfo;
import com.valvovio.pelvalia.comment.base.BaseApiFragment;
import com.valvovio.pelvalia.databinding.FragmentBookcollectBinding;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.utils.NetworkUtils;
import com.valvovio.pelvalia.lib.utils.ToastUtils;
import com.valvovio.pelvalia.whole.CBApplication;

import java.util.ArrayList;
import java.util.List;

public class BookCollectFragment extends BaseApiFragment implements View.OnClickListener {
    /**
     * Set from getActivity in initData; used for the network check and for starting the
     * more-collections screen.
     */
    private Context context;
    /**
     * Banners of the last -2 response; it is cleared and refilled in place and handed to the
     * banner fragment through its arguments.
     */
    private ArrayList<BannerInfo> bannerList;

    /**
     * Groups from the last response in server order: entry 0 feeds the hot grid and the first
     * topic, entry 2 feeds the latest list and the second topic, and entry 1 is not read here.
     */
    private ArrayList<BookCollectData> collectDataList;


    @Override
    public void onApiSuccess(int flag, Object data) {
        // Every success is treated as a BookCollect, and its request flag picks the branch.
        showBookCollects(flag, ((BookCollect) data));
    }

    @Override
    protected void initData() {
        context = getActivity();
        bannerList = new ArrayList<>();
        collectDataList = new ArrayList<>();
    }

    @Override
    protected void loadData() {
        IBookstoreApi hubApi = (IBookstoreApi) api;
        // Flag -2 marks the full load, so showBookCollects rebuilds the banner as well as the
        // rows.
        request(-2, hubApi.getBookCollectDatas(CBApplication.getCurrentUserId(), CBApplication.getMd5UserSignKey(), "1"));
    }

    private void reloadCollects() {
        IBookstoreApi hubApi = (IBookstoreApi) api;
        // Called by the swipe-refresh listener in bindListeners; flag -4 makes showBookCollects
        // keep the banner and rebuild only the rows.
        request(-4, hubApi.getBookCollectDatas(CBApplication.getCurrentUserId(), CBApplication.getMd5UserSignKey(), "1"), false);
    }


    public void showBookCollects(int flag, BookCollect data) {
        // Any flag other than -2 and -4 is ignored, and no view changes.
        switch (flag) {
            case -2:
                // A retry after content was shown also comes here, so the old banners, groups and
                // rows are cleared first. The banner fragment receives bannerList through its
                // arguments.
                bannerList.clear();
                ((FragmentBookcollectBinding) binding).latestCollectLayout.removeAllViews();
                ((FragmentBookcollectBinding) binding).hotCollectLayout.removeAllViews();
                collectDataList.clear();
                bannerList.addAll(data.getBanner());
                //首次加载轮播图
                BannerFragment bannerFragment = new BannerFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("BANNER_KEY", bannerList);
                bannerFragment.setArguments(bundle);
                // replace swaps out a banner fragment from an earlier -2 response instead of
                // stacking a second one in loFragment.
                FragmentTransaction trans = getFragmentManager().beginTransaction();
                trans.replace(R.id.loFragment, bannerFragment);
                trans.commit();
                renderCollects(data);
                break;
            case -4:
                // Old rows are removed before renderCollects appends new ones; without this the
                // refreshed rows would follow the old ones in both layouts.
                int count1 = ((FragmentBookcollectBinding) binding).latestCollectLayout.getChildCount();
                if (count1 > 0) ((FragmentBookcollectBinding) binding).latestCollectLayout.removeAllViews();
                int count2 = ((FragmentBookcollectBinding) binding).hotCollectLayout.getChildCount();
                if (count2 > 0) ((FragmentBookcollectBinding) binding).hotCollectLayout.removeAllViews();

                collectDataList.clear();
                renderCollects(data);
                ((FragmentBookcollectBinding) binding).refreshLayout.setRefreshing(false);
                break;
        }

    }

    private void renderCollects(BookCollect response) {
        try {
            // The new groups are appended to collectDataList, which the caller has just cleared,
            // so it holds only this response; a null data list leaves it empty and leads to the
            // empty state.
            ArrayList<BookCollectData> datas = response.getData();
            if (datas != null)
                collectDataList.addAll(datas);
            // The render methods index into collectDataList at 0 and at 2, so each runs only when
            // its entry exists; fewer entries still reach showEmpty or showContent.
            if (collectDataList.size() > 0) renderHotCollects();
            if (collectDataList.size() > 2) renderLatestCollects();
            // An empty list shows the empty layout; any entry at all, even one that builds no row,
            // shows the content.
            if (collectDataList.size() == 0) {
                showEmpty();
            } else if (collectDataList.size() > 0) {
                showContent();
            }
            ((FragmentBookcollectBinding) binding).refreshLayout.setRefreshing(false);
        } catch (Exception e) {
            // Any exception while rendering, such as from a null response, is only printed; the
            // rest of the rendering is skipped and the state layouts stay as they were.
            e.printStackTrace();
        }
    }

    /**
     * 首页-热门书单，每行两个
     */
    private void renderHotCollects() {
        // Builds one inflated row per pair of entries in group 0: i steps by 2, the left image
        // takes entry i and the right takes entry i+1. With 5 entries the rows start at i = 0, 2
        // and 4, and the third row has no entry 5, so its right image is set GONE.
        BookCollectData data = collectDataList.get(0);
        List<BookCollectInfo> collectInfos = data.getList();
        if (collectInfos != null) {
            int size = collectInfos.size();
            for (int i = 0; i < size; i += 2) {
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_hot_bookcellect, ((FragmentBookcollectBinding) binding).hotCollectLayout, false);
                ImageView imgItemBookCollect1 = (ImageView) itemView.findViewById(R.id.iv_firstbookcollect1);
                ImageView imgItemBookCollect2 = (ImageView) itemView.findViewById(R.id.iv_firstbookcollect2);

                BookCollectInfo info1 = collectInfos.get(i);
                ImageLoader.loadImage(info1.getImages(), imgItemBookCollect1);
                // The tag is read back in onClick to open this collection's detail screen.
                imgItemBookCollect1.setTag(info1);
                imgItemBookCollect1.setOnClickListener(this);

                if ((i + 1) < size) {
                    BookCollectInfo info2 = collectInfos.get(i + 1);
                    ImageLoader.loadImage(info2.getImages(), imgItemBookCollect2);
                    imgItemBookCollect2.setTag(info2);
                    imgItemBookCollect2.setOnClickListener(this);
                } else {
                    imgItemBookCollect2.setVisibility(View.GONE);
                }
                ((FragmentBookcollectBinding) binding).hotCollectLayout.addView(itemView);
            }
        }
    }

    /**
     * 首页-最新书单
     */
    private void renderLatestCollects() {
        // Builds one row per entry of group 2 in list order; the whole row is clickable and
        // carries its BookCollectInfo as its tag.
        BookCollectData data = collectDataList.get(2);
        List<BookCollectInfo> collectInfos = data.getList();
        if (collectInfos != null) {
            int size = collectInfos.size();
            for (int i = 0; i < size; i += 1) {
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_latest_bookcollect, ((FragmentBookcollectBinding) binding).latestCollectLayout, false);
                // The last row hides its separator view but keeps its space, since INVISIBLE still
                // takes layout room; with 3 entries only the row for i = 2 hides it.
                if (i == size - 1) {
                    itemView.findViewById(R.id.view).setVisibility(View.INVISIBLE);
                }
                ImageView imgItemBookCollect1 = (ImageView) itemView.findViewById(R.id.iv_secondbookcollect1);
                TextView tvDescription1 = (TextView) itemView.findViewById(R.id.tv_secondbookcollectdescription1);
                BookCollectInfo info1 = collectInfos.get(i);
                ImageLoader.loadImage(info1.getImages(), imgItemBookCollect1);
                tvDescription1.setText(info1.getDescription());
                itemView.setTag(info1);
                itemView.setOnClickListener(this);
                ((FragmentBookcollectBinding) binding).latestCollectLayout.addView(itemView);
            }
        }
    }

    /**
     * 首页点击处理事件
     */

    @Override
    public void onClick(View v) {
        // One listener serves the retry layout, the two topic headers and every row built by the
        // render methods, told apart by view id.
        switch (v.getId()) {
            case R.id.ly_http_error:
                // Without a network the retry only shows a toast, and the error layout stays.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // showLoading hides all three state layouts until the -2 response or a failure
                    // shows one again.
                    showLoading();
                    IBookstoreApi hubApi = (IBookstoreApi) api;
                    request(-2, hubApi.getBookCollectDatas(CBApplication.getCurrentUserId(), CBApplication.getMd5UserSignKey(), "1"));
                } else {
                    ToastUtils.show(R.string.network_tips);
                }
                break;
            case R.id.ly_first_topic:
                openCollectMore(String.valueOf(collectDataList.get(0).getType_id()));
                break;
            case R.id.ly_second_topic:
                if (collectDataList.size() > 2) openCollectMore(String.valueOf(collectDataList.get(2).getType_id()));
                break;
            case R.id.iv_firstbookcollect1:
            case R.id.iv_firstbookcollect2:
                // Both hot-grid images share this path; the tag is the entry set on whichever
                // image was filled.
                BookCollectInfo info1 = (BookCollectInfo) v.getTag();
                openCollectDetail(info1.getId(), info1.getTitle());
                break;
            case R.id.ly_secondbookcollect1:
                BookCollectInfo info2 = (BookCollectInfo) v.getTag();
                openCollectDetail(info2.getId(), info2.getTitle());
                break;
        }
    }

    /**
     * 跳转到书单详情界面
     */
    private void openCollectDetail(final String bookCollectId, final String bookCollectName) {
        BookCollectDetailActivity.start(getActivity(), bookCollectId, bookCollectName);
    }

    /**
     * 跳转到不同Type书单页面
     */
    private void openCollectMore(String bookcollecttype) {
        BookCollectMoreActivity.start(context, bookcollecttype);
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookcollect;
    }

    /**
     * Wires pull-to-refresh to reloadCollects and routes the state layouts and both topic headers
     * to onClick.
     */
    @Override
    protected void bindListeners() {
        ((FragmentBookcollectBinding) binding).refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        ((FragmentBookcollectBinding) binding).refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        ((FragmentBookcollectBinding) binding).refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadCollects();
            }
        });
        ((FragmentBookcollectBinding) binding).emptyLayout.setOnClickListener(this);
        ((FragmentBookcollectBinding) binding).httpErrorLayout.setOnClickListener(this);
        ((FragmentBookcollectBinding) binding).firstTopicLayout.setOnClickListener(this);
        ((FragmentBookcollectBinding) binding).secondTopicLayout.setOnClickListener(this);
    }

    /**
     * showContent, showLoading, showEmpty and showLoadFailed each set the same three layouts, so
     * one of them or, while loading, none is visible.
     */
    public void showContent() {
        ((FragmentBookcollectBinding) binding).contentLayout.setVisibility(View.VISIBLE);
        ((FragmentBookcollectBinding) binding).emptyLayout.setVisibility(View.GONE);
        ((FragmentBookcollectBinding) binding).httpErrorLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        ((FragmentBookcollectBinding) binding).contentLayout.setVisibility(View.GONE);
        ((FragmentBookcollectBinding) binding).emptyLayout.setVisibility(View.GONE);
        ((FragmentBookcollectBinding) binding).httpErrorLayout.setVisibility(View.GONE);
    }

    public void showEmpty() {
        ((FragmentBookcollectBinding) binding).contentLayout.setVisibility(View.GONE);
        ((FragmentBookcollectBinding) binding).emptyLayout.setVisibility(View.VISIBLE);
        ((FragmentBookcollectBinding) binding).httpErrorLayout.setVisibility(View.GONE);
    }

    public void showLoadFailed() {
        ((FragmentBookcollectBinding) binding).contentLayout.setVisibility(View.GONE);
        ((FragmentBookcollectBinding) binding).emptyLayout.setVisibility(View.GONE);
        ((FragmentBookcollectBinding) binding).httpErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiFailure(int flag, int errCode, String errMsg) {
        // Any failed request, a swipe refresh included, swaps the page to the error layout before
        // the base class handles the failure.
        showLoadFailed();
        super.onApiFailure(flag, errCode, errMsg);
    }
}
