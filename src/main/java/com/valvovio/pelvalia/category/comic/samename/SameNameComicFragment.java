/*
 * Shows a paged list of comics fetched through ComicApi.getSameNameComics for a comic type passed
 * in through the arguments, and opens a comic's detail screen when an item is tapped. The type
 * goes in through newInstance and is read back in initData. It is then sent with every page
 * request that the base list class triggers through loadData. ComicListAdapter reports taps back
 * through onViewEvent.
 */
package com.valvovio.pelvalia.category.comic.samename;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.comic.activity.ComicDetailActivity;
import com.valvovio.pelvalia.category.comic.adapter.ComicListAdapter;
import com.valvovio.pelvalia.category.comic.api.ComicApi;
import com.valvovio.pelvalia.category.comic.entity.SameNameComic;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.base.BaseListFragment;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.lib.UserManager;

public class SameNameComicFragment extends BaseListFragment<ComicApi, BaseListEntity<SameNameComic>, BaseRecyclerAdapter> implements OnViewEventListener {
    private String comicType;
    @Override
    public void onViewEvent(View childView, Object itemData) {
        openComicDetail(childView, (SameNameComic) itemData);
    }
    /**
     * Stores the type under "comic_type". initData reads the bundle without a null check, so
     * instances must come from this factory; otherwise getArguments returns null and initData
     * throws.
     */
    public static SameNameComicFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("comic_type",type);
        SameNameComicFragment fragment = new SameNameComicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        comicType = bundle.getString("comic_type");
    }

    @Override
    public int getListStyle() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refresh_recyclerview;
    }

    @Override
    public void loadData(final int act_flag, final boolean isLoadMore) {
        // Page size is fixed at ten. The page number is the pageIndex kept by the base class,
        // passed as a string like the other parameters.
        sendRequest(act_flag, apiService.getSameNameComics(UserManager.getUserId(), UserManager.getSignature(), "1", comicType, String.valueOf(10), String.valueOf(pageIndex),"4.0"), isLoadMore);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        ComicListAdapter adapter = new ComicListAdapter(dataList);
        adapter.setOnViewEventListener(this);
        return adapter;
    }

    public void openComicDetail(View childView, SameNameComic categoryInfo) {
        // The tapped item's book id goes to ComicDetailActivity under the "bookid" extra.
        startActivity(new Intent(getActivity(), ComicDetailActivity.class).putExtra("bookid", categoryInfo.getBook_id()));
    }
}
