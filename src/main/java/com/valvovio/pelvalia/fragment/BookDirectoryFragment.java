/*
 * Shows a book's paged chapter list under a header with the chapter count, serial status, a
 * continue-reading entry and a sort-order toggle. initData reads the arguments from newInstance
 * and initView builds the header. requestData then pages through the chapter API 20 at a time in
 * sortOrder, and onDataLoaded merges each result by its request tag. Chapter taps go to an
 * optional ChapterClickListener, and the sort toggle reloads from page one. The continue-reading
 * entry opens the reader at the last chapter in the local reading history, which is re-read on
 * every resume.
 */
package com.valvovio.pelvalia.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.adapter.ChapterDirectoryAdapter;
import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.base.BaseListFragment;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.utils.DensityUtils;
import com.valvovio.pelvalia.reading.data.BookData;
import com.valvovio.pelvalia.reading.db.TextHistoryDao;
import com.valvovio.pelvalia.reading.loader.ReadLauncher;

public class BookDirectoryFragment extends BaseListFragment
        implements View.OnClickListener, OnViewEventListener {

    private String chapterCount, bookId;
    //排序顺序
    private String sortOrder = "1";
    /**
     * Chapters per request; a response of exactly this many enables load-more, and a shorter one
     * ends paging.
     */
    private int pageSize = 20;
    //是否已完结
    private boolean isFinished;
    /**
     * Optional; chapter taps are dropped while it is null.
     */
    private ChapterClickListener chapterClickListener;
    private TextView historyChapterName;
    private TextHistoryDao historyDao;
    private String lastReadChapterName;
    /**
     * History row for bookId from the DAO, or null; openReadingPage reads its chapter fields and
     * book name.
     */
    private BookData readHistory;
    //章节顺序按钮
    private TextView orderTextView;
    //头部布局分隔线
    private View headerLine;

    public interface ChapterClickListener{
        void onChapterClick(ChapterInfo info);
    }

    @Override
    public void onApiSuccess(int flag, Object data) {
        onDataLoaded(flag, (BaseListEntity) data);
    }

    @Override
    public void onViewEvent(View view, Object o) {
        onChapterClick(view,(ChapterInfo) o);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            bookId = bundle.getString("bookid");
            chapterCount = bundle.getString("chaptercount");
            isFinished = bundle.getBoolean("isfinish",false);
        }
        historyDao=new TextHistoryDao(getActivity());
        // Takes effect only if initView has already created the header; otherwise onResume fills
        // the history entry later.
        refreshHistory();
    }

    @Override
    protected void initView() {
        super.initView();
        View headView=LayoutInflater.from(getActivity()).inflate(R.layout.item_bookdirectory_head,null,false);
        TextView chapterCountTextView=headView.findViewById(R.id.tv_chaptercount);
        chapterCountTextView.setText(getString(R.string.chaptercount_text,chapterCount));
        TextView statusTextView=headView.findViewById(R.id.tv_status);
        // isfinish defaults to false, so a missing flag shows the serial label.
        if(isFinished){
            statusTextView.setText("完结");
        }else{
            statusTextView.setText("连载");
        }
        headerLine=headView.findViewById(R.id.vw_split_line);
        historyChapterName=headView.findViewById(R.id.historychapter_name);
        orderTextView=headView.findViewById(R.id.tv_chapterorder);
        recyclerView.setHeaderView(headView);
        orderTextView.setOnClickListener(this);
        historyChapterName.setOnClickListener(this);
    }

    @Override
    public int getListType() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refresh_recyclerview;
    }

    @Override
    public void requestData(int tag, boolean isLoading) {
        // The API receives sortOrder, pageSize and the base class's pageNo as strings; for
        // example, "0", "20", "1" for the first page after a toggle.
        executeRequest(tag, ((ApiService) api).
                getChapterList(UserManager.getUserId(), UserManager.getSignature(),"1",bookId,sortOrder,String.valueOf(pageSize),String.valueOf(pageNo), "4.0"), isLoading);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        ChapterDirectoryAdapter adapter = new ChapterDirectoryAdapter(dataList);
        adapter.setOnViewEventListener(this);
        return adapter;
    }

    public void onChapterClick(View view,ChapterInfo info){
        if(chapterClickListener!=null){
            chapterClickListener.onChapterClick(info);
        }
    }

    public void setOnChapterClickListener( ChapterClickListener clickListener){
        this.chapterClickListener=clickListener;
    }

    /**
     * initData reads the arguments back under the same keys; chapterCount is displayed as given,
     * and bookId must be numeric for openReadingPage.
     */
    public static BookDirectoryFragment newInstance(String chapterCount, String bookId,boolean isFinish) {
        Bundle arguments = new Bundle();
        arguments.putString("chaptercount",chapterCount);
        arguments.putString("bookid",bookId);
        arguments.putBoolean("isfinish",isFinish);
        BookDirectoryFragment bookDirectoryFragment = new BookDirectoryFragment();
        bookDirectoryFragment.setArguments(arguments);
        return bookDirectoryFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_chapterorder:
                 Drawable drawableRight;
                // Flipping the order restarts paging. pageNo goes back to 1, the list is cleared
                // and tag -1 rebuilds it, so the new first page is not appended after the old
                // chapters.
                if("1".equals(sortOrder)){
                    sortOrder="0";
                    pageNo=1;
                    // The arrow icon needs explicit bounds because setCompoundDrawables draws a
                    // drawable at whatever bounds it already has.
                    drawableRight= ContextCompat.getDrawable(getActivity(), R.mipmap.bookdirectory_order1);
                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                    orderTextView.setCompoundDrawables(null,null,drawableRight,null);
                    orderTextView.setCompoundDrawablePadding(DensityUtils.dp2px(getActivity(),4));
                    dataList.clear();
                    requestData(-1,false);
                }else{
                    sortOrder="1";
                    pageNo=1;
                    drawableRight= ContextCompat.getDrawable(getActivity(), R.mipmap.bookdirectory_order0);
                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                    orderTextView.setCompoundDrawables(null,null,drawableRight,null);
                    orderTextView.setCompoundDrawablePadding(DensityUtils.dp2px(getActivity(),4));
                    dataList.clear();
                    requestData(-1,false);
                }
                break;
            // Reachable only after refreshHistory has shown the entry, which it does only for a
            // non-null history, so readHistory is set here.
            case R.id.historychapter_name:
                openReadingPage();
            default:
                break;
        }
    }

    private void openReadingPage() {
        BookData bookData=new BookData();
        // bookId must parse as an int; the other fields come from the saved history so the reader
        // resumes at that chapter.
        bookData.setBook_id(Integer.parseInt(bookId));
        bookData.setBook_name(readHistory.getBook_name());
        bookData.setLast_read_chapter_id(readHistory.getLast_read_chapter_id());
        bookData.setLast_read_chapter_name(readHistory.getLast_read_chapter_name());
        new ReadLauncher().openBook(getContext(),bookData);
    }

    public void refreshHistory(){
        if(historyChapterName!=null){
            // Re-read on each call so returning from the reader shows the latest chapter; a null
            // row leaves the header as it was.
            readHistory=historyDao.getTextHistoryInfo(bookId);
            if(readHistory!=null) {
                // A chapter id of 0 counts as no progress and hides both the entry and the header
                // divider.
                if (readHistory.getLast_read_chapter_id() != 0) {
                    lastReadChapterName = readHistory.getLast_read_chapter_name();
                    historyChapterName.setText(getString(R.string.continue_read, lastReadChapterName));
                    historyChapterName.setVisibility(View.VISIBLE);
                    headerLine.setVisibility(View.VISIBLE);
                } else {
                    historyChapterName.setVisibility(View.GONE);
                    headerLine.setVisibility(View.GONE);
                }
            }
            }
    }

    @Override
    public void onDataLoaded(int i, BaseListEntity baseListEntity) {
        switch (i) {
            case -4:
                if (baseListEntity != null && baseListEntity.getData().size() > 0) {
                    // A full page, for example 20 of 20, means more may follow, so load-more and
                    // its footer are enabled; a short page leaves them as they were.
                    if (baseListEntity.getData().size() == this.pageSize) {
                        this.recyclerView.setLoadMoreEnable(true);
                        this.recyclerView.setFooterResource(getFooterResource());
                    }
                    this.dataList.clear();
                    this.dataList.addAll(baseListEntity.getData());
                } else {
                    this.dataList.clear();
                }
                this.recyclerView.notifyData();
                this.swipeRefreshLayout.setRefreshing(false);
                return;
            case -3:
                this.dataList.addAll(baseListEntity.getData());
                this.recyclerView.notifyData();
                // For example, a page of 7 when 20 were asked for means the end has been reached,
                // so load-more is disabled and the footer is removed with -1.
                if (baseListEntity.getData().size() != this.pageSize) {
                    this.recyclerView.setLoadMoreEnable(false);
                    this.recyclerView.setFooterResource(-1);
                    return;
                }
                return;
            case -1:
                if (baseListEntity != null && baseListEntity.getData().size() > 0) {
                    this.dataList.addAll(baseListEntity.getData());
                    this.recyclerView.setLayoutManager(createLayoutManager(this.recyclerView.getContext()));
                    // Compares the whole list against pageSize; after a sort toggle the list was
                    // cleared, so this is the size of the new page.
                    if (this.dataList.size() == this.pageSize) {
                        this.recyclerView.setLoadMoreEnable(true);
                        this.recyclerView.setFooterResource(getFooterResource());
                    }
                    this.recyclerView.setAdapter(createAdapter());
                    return;
                }
                // An empty or missing first page shows the empty view instead of an adapter.
                showEmptyView();
                return;
            default:
        }
    }

    @Override
    public void onResume() {
        // Refreshes the continue-reading entry, for example after returning from the reader opened
        // by openReadingPage.
        super.onResume();
        refreshHistory();
    }
}
