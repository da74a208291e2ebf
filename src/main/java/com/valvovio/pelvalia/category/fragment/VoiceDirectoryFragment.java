/*
 * Shows a voice book's chapter list under a header with the chapter count, a sort-order toggle and
 * a "continue" link to the last chapter in the play history. Chapters load ten per page through
 * BookApi.getChapterList using bookId and sortOrder. Each load, and every onResume, also rereads
 * the history for bookId from VoiceHistoryStore to update the header. Chapter taps from the list
 * or the history link go to a ChapterClickListener that the host sets. The header text uses
 * chapterNum, so initData must run before initView.
 */
package com.valvovio.pelvalia.category.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.adapter.VoiceChapterAdapter;
import com.valvovio.pelvalia.category.BookApi;
import com.valvovio.pelvalia.category.dao.VoiceHistoryStore;
import com.valvovio.pelvalia.category.entity.VoiceHistory;
import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.base.BaseListFragment;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.utils.DensityUtils;

public class VoiceDirectoryFragment extends BaseListFragment implements View.OnClickListener, OnViewEventListener {
    TextView chapterCountView;
    TextView chapterOrderView;
    private String bookId;
    private String chapterNum;
    private ChapterClickListener chapterClickListener;
    private VoiceHistory voiceHistory;
    private View splitLine;
    private TextView historyChapterView;
    /**
     * This sort flag is sent with each chapter request; it starts at "0", and onClick toggles it
     * only between "0" and "1".
     */
    private String sortOrder = "0";
    private VoiceHistoryStore historyStore;

    /**
     * Under the raw base class the response arrives as Object, so it is cast and routed to the
     * overridden onDataLoaded.
     */
    @Override
    public void onApiSuccess(int act_flag, Object retData) {
        onDataLoaded(act_flag, (BaseListEntity) retData);
    }

    public static VoiceDirectoryFragment newInstance(String bookId, String chapterNum) {
        Bundle args = new Bundle();
        args.putString("voice_bookid", bookId);
        args.putString("voice_chapternum", chapterNum);
        VoiceDirectoryFragment fragment = new VoiceDirectoryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            bookId = bundle.getString("voice_bookid");
            chapterNum = bundle.getString("voice_chapternum");
        }
        historyStore = new VoiceHistoryStore(getActivity());
    }

    @Override
    protected void initView() {
        super.initView();
        View headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.item_voicedirectory_head, null, false);
        chapterCountView = (TextView) headerView
                .findViewById(R.id.tv_chaptercount);
        chapterOrderView = (TextView) headerView
                .findViewById(R.id.tv_chapterorder);
        splitLine = headerView.findViewById(R.id.vw_split_line);
        historyChapterView = (TextView) headerView
                .findViewById(R.id.historychapter_name);
        historyChapterView.setOnClickListener(this);
        // The count comes from the chapterNum argument and is set once here, not from the loaded
        // data.
        chapterCountView.setText(getActivity().getString(R.string.chaptercount_text, chapterNum));
        recyclerView.setHeaderView(headerView);
        chapterOrderView.setOnClickListener(this);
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
        // Arguments in order: book id, a fixed "1", the current sortOrder, page size ten and
        // pageIndex.
        sendRequest(act_flag, ((BookApi)apiService).getChapterList(UserManager.getUserId(), UserManager.getSignature(), "1", bookId, "1", sortOrder, String.valueOf(10), String.valueOf(pageIndex),"4.0"), isLoadMore);
        // The history header is refreshed on every page load as well as on resume.
        updateHistoryView();
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        VoiceChapterAdapter adapter = new VoiceChapterAdapter(getActivity(), dataList);
        adapter.setOnViewEventListener(this);
        return adapter;
    }

    @Override
    public void onViewEvent(View childView, Object itemData) {
        onChapterSelected(childView, (ChapterInfo) itemData);
    }

    public void onChapterSelected(View childView, ChapterInfo itemData) {
        if (chapterClickListener != null)
            chapterClickListener.onChapterClick(itemData);
    }

    public void setChapterClickListener(ChapterClickListener chapterClickListener) {
        this.chapterClickListener = chapterClickListener;
    }

    @Override
    public void onClick(View v) {
        if (v == chapterOrderView) {
            // toggle the chapter sort order and reload from the first page
            if ("0".equals(sortOrder)) {
                sortOrder = "1";
                pageIndex = 1;
                // setBounds is required because setCompoundDrawables, unlike
                // setCompoundDrawablesWithIntrinsicBounds, shows nothing for a drawable with no
                // bounds.
                Drawable orderImg = ContextCompat.getDrawable(getActivity(), R.mipmap.bookdirectory_order0);
                orderImg.setBounds(0, 0, orderImg.getMinimumWidth(), orderImg.getMinimumHeight());
                chapterOrderView.setCompoundDrawables(null, null, orderImg, null);
                chapterOrderView.setCompoundDrawablePadding(DensityUtils.dp2px(getActivity(), 4f));
                // Both branches reset pageIndex to 1 and empty dataList before reloading, so the
                // new order starts again at page one rather than continuing at the old page
                // number.
                dataList.clear();
                loadData(-1, false);
            } else if ("1".equals(sortOrder)) {
                sortOrder = "0";
                pageIndex = 1;
                Drawable orderImg = ContextCompat.getDrawable(getActivity(), R.mipmap.bookdirectory_order1);
                orderImg.setBounds(0, 0, orderImg.getMinimumWidth(), orderImg.getMinimumHeight());
                chapterOrderView.setCompoundDrawables(null, null, orderImg, null);
                chapterOrderView.setCompoundDrawablePadding(DensityUtils.dp2px(getActivity(), 4f));
                dataList.clear();
                loadData(-1, false);
            }
        } else if (v == historyChapterView) {
            // Builds a minimal ChapterInfo holding only the id and name from the history last read
            // by updateHistoryView. Integer.valueOf throws NumberFormatException if the stored id
            // is not numeric.
            ChapterInfo chapterInfo = new ChapterInfo();
            chapterInfo.setChapter_id(Integer.valueOf(voiceHistory.getHistorychapter_id()));
            chapterInfo.setChapter_name(voiceHistory.getChapter_name());
            if (chapterClickListener != null)
                chapterClickListener.onChapterClick(chapterInfo);
        }
    }

    @Override
    public void onDataLoaded(int loadtype, BaseListEntity listItemData) {
        super.onDataLoaded(loadtype, listItemData);
        // The adapter is notified again after the base class has handled the page.
        recyclerView.notifyData();
    }

    public void refreshData() {
        recyclerView.notifyData();
        updateHistoryView();
    }

    /**
     * The host implements this to receive both list taps and the continue link; while no listener
     * is set, both kinds of tap are ignored.
     */
    public static interface ChapterClickListener {
        void onChapterClick(ChapterInfo chapterInfo);
    }

    public void updateHistoryView() {
        // Guards calls that arrive before initView has built the header.
        if (historyChapterView == null) return;
        voiceHistory = historyStore.queryHistory(bookId);
        // No stored history, or a history without a chapter id, leaves the header as it was.
        if (voiceHistory == null || voiceHistory.getHistorychapter_id() == null) return;
        // A stored id of "0" hides the continue link and its divider. Any other id, such as "12",
        // shows the continue text with that entry's chapter name.
        if (Integer.valueOf(voiceHistory.getHistorychapter_id()) != 0) {
            String chapter_name = voiceHistory.getChapter_name();
            historyChapterView.setText(getString(R.string.continue_voice, chapter_name));
            historyChapterView.setVisibility(View.VISIBLE);
            splitLine.setVisibility(View.VISIBLE);
        } else {
            historyChapterView.setVisibility(View.GONE);
            splitLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the history each time the fragment resumes, so a history entry saved while it
        // was paused appears in the header.
        refreshData();
    }
}
