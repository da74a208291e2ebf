/*
 * Shows the user's bookshelf as a 3-column grid or a list, built from server shelf records, a
 * local history database and one trailing placeholder entry. Loading starts in loadShelf. On the
 * first load with network it requests the shelf with flag -1; in every other case it shows local
 * history, which asks for recommended books (flag -3) only when the database is empty and the
 * network is up. Replies reach handleData through onApiSuccess or onDataLoaded, keyed by flag.
 * Shelf data is written to historyDao and then read back for display through showBooks. Edit mode
 * ties together editMode, the adapter's delete state, the toolbars and the bottom delete bar.
 */
package com.valvovio.pelvalia.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.adapter.BookshelfAdapter;
import com.valvovio.pelvalia.adapter.BookshelfGridAdapter;
import com.valvovio.pelvalia.adapter.BookshelfListAdapter;
import com.valvovio.pelvalia.activity.LoginActivity;
import com.valvovio.pelvalia.activity.SearchHomeActivity;
import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.basic.webview.WebViewActivity;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.base.BaseListFragment;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.custompopupwindow.BookshelfPopupWindow;
import com.valvovio.pelvalia.custompopupwindow.CloseIconView;
import com.valvovio.pelvalia.databinding.BookshelfFragmentBinding;
import com.valvovio.pelvalia.entity.RBookshelfEntity;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.utils.DensityUtils;
import com.valvovio.pelvalia.utils.NetworkUtils;
import com.valvovio.pelvalia.lib.utils.PrefUtils;
import com.valvovio.pelvalia.lib.utils.ScreenUtils;
import com.valvovio.pelvalia.lib.utils.ToastUtils;
import com.valvovio.pelvalia.reading.data.BookData;
import com.valvovio.pelvalia.reading.db.TextHistoryDao;
import com.valvovio.pelvalia.reading.utils.ReadProgressStore;
import com.valvovio.pelvalia.reading.utils.StringConverter;
import com.valvovio.pelvalia.reading.view.ReadActivity;
import com.valvovio.pelvalia.ui.BookShelfMenuPop;
import com.valvovio.pelvalia.utils.BookShelfConfig;
import com.pelvalia.advertising.core.AdManagerHolder;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 书架fragment
 */
public class BookShelfFragment extends BaseListFragment implements View.OnClickListener {
    /**
     * Set to the hosting activity in readArguments, and used for adapters, preferences and
     * starting screens.
     */
    Context context;
    /**
     * swipe list type linear:liner list;grid:grid list
     */
    private boolean gridMode = true;
    /**
     * Replaced by buildAdapter on every grid/list switch, so keep no other reference to the old
     * adapter.
     */
    public BookshelfAdapter adapter;
    /**
     * While true, book taps do nothing, so checkboxes are the only way to select books.
     */
    public boolean editMode;

    /**
     * Created on the first menu tap and reused after that. Its item clicks come back to onClick
     * because this fragment is passed to it as listener.
     */
    BookShelfMenuPop menuPop;

    /**
     * Created empty in loadShelf and appended last by showBooks. Its null book name is what sends
     * a tap on it to the bookstore tab.
     */
    BookData addButtonData;

    /**
     * Created in initViews. Every later load, save and delete goes through it.
     */
    private TextHistoryDao historyDao;

    // bottom buttons
    private RelativeLayout deleteLayout;
    /**
     * Both bottom-bar views are looked up through the activity, not the fragment layout.
     */
    private TextView deleteText;

    /**
     * Recreated for each banner load and added to the container after the ad view.
     */
    CloseIconView adPopup;

    /**
     * Set in onCreate and cleared after the first shelf reply, so loadShelf asks the server for
     * the shelf only once per fragment instance.
     */
    private boolean firstLoad = false;

    /**
     * Built once, on the first banner request that needs it.
     */
    private TTAdNative adNative;

    @Override
    public void onDataLoaded(int flag, BaseListEntity result) {
        // Both result callbacks funnel into handleData with the request's flag.
        handleData(flag, (RBookshelfEntity) result);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return buildAdapter();
    }

    @Override
    public void onApiSuccess(int i, Object result) {
        handleData(i, (RBookshelfEntity) result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the first loadShelf call request the shelf from the server instead of showing only
        // local history.
        firstLoad = true;
    }


    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible is false while hidden, so a fragment brought back by show/hide is refreshed in
        // onHiddenChanged instead.
        if (isVisible()) {
            // After the first load this only redraws from the local database, unless the network
            // is down anyway.
            reloadBooks();
            setEditMode(false);
            showNormalToolbar();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // 重新加载本地所有书籍
            reloadBooks();
            // 重置到正常编辑状态
            setEditMode(false);
            showNormalToolbar();
            // 切换用户，书架更新
            if (PrefUtils.getBoolean(getActivity(), "ischangeuser")) {
                // Flag -4 is handled like -1 in handleData and onApiFailure. The preference is
                // reset afterwards so the refresh runs once per user change.
                requestData(-4, false);
                PrefUtils.putBoolean(getActivity(), "ischangeuser", false);
            }
            MobclickAgent.onEvent(getActivity(), "um_bookshelf");
        }
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // handleData compares against the book list string kept in BookShelfConfig, so the config
        // must be set up before the first reply.
        BookShelfConfig.init(getActivity());
        context = getActivity();
        initViews();
        initRecyclerView();
        bindClickListeners();
        // Must run last: it needs historyDao from initViews and the adapter set up by
        // initRecyclerView.
        loadShelf();
    }

    @Override
    public void requestData(int flag, boolean more) {
        // The flag travels with the call and comes back to onApiSuccess or onApiFailure, which is
        // how handleData picks its branch. Paging is always off here.
        enqueueRequest(flag, ((ApiService) apiService).getBookshelf(buildRequestParams()), false);

        // Every data request also reloads the banner for non-VIP users; VIP users get the banner
        // hidden.
        if (!UserManager.getUserInfo().isVip()) {
            showAd(UserManager.resolveAdCoop());
        } else {
            ((BookshelfFragmentBinding) binding).bannerContainer.setVisibility(View.GONE);
        }
    }

    private void showAd(int adcoop) {
        // Only -3 and -1 load a banner; any other value leaves the container as it is.
        switch (adcoop) {
            case -3:
                loadBaiduAd();
                break;
            case -1:
                loadTouTiaoAd();
                break;
            default:
                break;
        }
    }

    public BookshelfAdapter buildAdapter() {
        // The adapter class follows gridMode, so the layout manager has to be rebuilt whenever
        // this changes.
        if (gridMode)
            adapter = new BookshelfGridAdapter(context, dataList);
        else
            adapter = new BookshelfListAdapter(context, dataList);


        // Taps, long presses and checkbox changes all read the BookData that the adapter stores as
        // each view's tag.
        adapter.setActionListener(new BookshelfAdapter.BookshelfActionListener() {
            @Override
            public void onBookClick(View view) {
                BookData data = (BookData) view.getTag();
                if (!editMode) {
                    // Records whether the book came from SD storage before the reader opens.
                    PrefUtils.putBoolean(getActivity(), "-1", data.isFromSD());
                    // 本地导入书籍
                    if (data.islocal()) {

                        File item = new File(data.local_path);

                        // If a local file has gone missing, the book is removed from the database
                        // and the list, and the reader is not opened.
                        if (!item.exists()) {
                            ToastUtils.show("该文件不存在,可能被删除或被移动到其它位置");

                            historyDao.deleteBook(data.getBook_id());
                            dataList.remove(data);
                            adapter.notifyDataSetChanged();
                            // Setting a fresh layout manager forces every row to be laid out and
                            // bound again. The same step follows most list changes in this class.
                            recyclerView.setLayoutManager(getLayoutManager(recyclerView.getContext()));
                            return;
                        }

                        ReadActivity.start(getContext(), data);
                    } else if (data.getBook_name() != null) {
                        MobclickAgent.onEvent(getActivity(), "um_event_bookshelf_book");
                        ReadActivity.start(getContext(), data);
                    } else {
                        // 空光标点击
                        getActivity().findViewById(R.id.rbBookstore).performClick();
                    }
                }
            }

            @Override
            public void onBookLongClick(View view) {
                BookData data = (BookData) view.getTag();
                // Edit mode starts only from a named book with no type id; a long press on the
                // placeholder or a typed entry does nothing.
                if (data.getBook_name() != null && data.getType_id() == null) {
                    adapter.notifyDataSetChanged();
                    setEditMode(true);
                    showEditToolbar();
                    updateDeleteButton();
                }
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // count how many books selected
                BookData data = (BookData) buttonView.getTag();
                buttonView.setChecked(isChecked);
                // Selection lives on the BookData itself, which getSelectedBooks later scans.
                data.setSelected(isChecked);
                // A rebound row's checkbox reports here while the list lays out.
                if (!recyclerView.isComputingLayout()) adapter.notifyDataSetChanged();
                // Keeps the delete button's count in step after each check change.
                updateDeleteButton();
            }
        });
        return adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookshelf;
    }

    @Override
    public int getListType() {
        return 0;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager(final Context ctx) {
        if (gridMode) {
            // Grid mode always uses three columns.
            return new GridLayoutManager(ctx, 3);
        }
        // List mode falls back to the base class's layout manager.
        return super.getLayoutManager(ctx);
    }

    /**
     * Flags -1 and -4 merge read records and shelf books into the database and redraw only when
     * the combined book string has changed. Flag -3 shows recommended books, or falls back to a -1
     * request when there are none. The refresh spinner stops for every flag.
     */
    public void handleData(int flag, RBookshelfEntity data) {
        ArrayList<BookData> dataArray = new ArrayList<BookData>();
        switch (flag) {
            case -4:
            case -1: {

                // A delete made while offline is stored under this key. On the next shelf reply
                // the key is cleared, the delete is sent and the shelf is requested again with -4,
                // and this reply is dropped so the shown list reflects the deletion.
                String bookIdStr = PrefUtils.getString(getActivity(), "bookshelf_nonet_delete");
                if (bookIdStr != null) {
                    PrefUtils.putString(getActivity(), "bookshelf_nonet_delete", null);
                    deleteBooks(bookIdStr);
                    requestData(-4, false);
                    return;
                }

                // Read records go first and shelf books after them, which fixes the order of the
                // comparison string.
                if (data.getRead_record().getData() != null && data.getRead_record().getData().size() > 0) {
                    dataArray.addAll(data.getRead_record().getData());
                }
                if (data.getData() != null && data.getData().size() > 0) {
                    dataArray.addAll(data.getData());
                }
                if (dataArray.size() > 0) {
                    String dataArrayStr = null;

                    // Joins every book's getBookStr into one string, converts it, and compares it
                    // with the stored copy. The database write and redraw happen only when the
                    // list is empty or the string differs.
                    for (int i = 0; i < dataArray.size(); i++) {
                        dataArrayStr += dataArray.get(i).getBookStr().toString();
                    }
                    dataArrayStr = StringConverter.getInstance().convert(dataArrayStr);
                    if (dataList.size() == 0 || !dataArrayStr.equals(BookShelfConfig.getbookDataList())) {
                        BookShelfConfig.setBookDataList(dataArrayStr);
                        // 添加书籍进数据库
                        historyDao.addBookListInfo(dataArray);
                        dataArray.clear();
                        // What is displayed is the database re-read by time, not the server array,
                        // so locally imported books appear as well.
                        dataArray.addAll(historyDao.getTextHistoryByTime(""));
                        if (dataArray.size() > 0) {
                            // 显示到列表上去
                            showBooks(dataArray);
                        }
                    }
                }
                // On the first reply, local history is shown too, which clears and redraws the
                // list from the database.
                if (firstLoad) {
                    firstLoad = false;
                    showLocalHistory();
                }
            }

            break;
            // Recommended books switch to grid mode with the menu icon and title hidden, and are
            // saved to the database after they are shown.
            case -3:
                // load recommended books
                if (data.getRbook() != null && data.getRbook().size() > 0) {
                    ((BookshelfFragmentBinding) binding).ivBookshelfMenu.setVisibility(View.GONE);
                    ((BookshelfFragmentBinding) binding).tvTitle.setVisibility(View.GONE);
                    setGridLayout(true);

                    // showBooks clears dataList again, so the placeholder is still added exactly
                    // once.
                    dataList.clear();
                    dataArray.addAll(data.getRbook());
                    if (dataArray.size() > 0) {
                        showBooks(dataArray);
                        // save all request book_id
                        historyDao.addBookListInfo(dataArray);
                    }
                } else requestData(-1, false);
                break;
        }
        // Runs for every flag, including the early return paths' absence: the -1/-4 pending-delete
        // branch returns before reaching this.
        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * @param flag error flag
     */
    @Override
    public void onApiFailure(int flag, int error, String message) {
        // A failed shelf request (-1 or -4) falls back to the local database. A failed -3 request
        // only stops the spinner.
        super.onApiFailure(flag, error, message);
        switch (flag) {
            case -4:
            case -1:
                showLocalHistory();
                break;
            default:
                break;
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    private void initViews() {

        // Every database read and write in this class goes through this DAO.
        historyDao = new TextHistoryDao(getActivity());

        deleteLayout = (RelativeLayout) getActivity().findViewById(R.id.ry_delete);
        deleteText = (TextView) getActivity().findViewById(R.id.tv_delete);

        // An absent or unknown stored value leaves gridMode at its default of true.
        String display = PrefUtils.getString(context, "key_bookshelf_display");
        if ("key_bookshelf_display_gridview".equals(display)) {
            gridMode = true;
        } else if ("key_bookshelf_display_listview".equals(display)) {
            gridMode = false;
        }
    }

    private void initRecyclerView() {
        recyclerView.setAdapter(buildAdapter());
        recyclerView.setLayoutManager(getLayoutManager(recyclerView.getContext()));
        // Writes the current mode back, so the preference is always present after setup.
        saveDisplayMode();
    }

    private void bindClickListeners() {
        ((BookshelfFragmentBinding) binding).ivBookshelfMenu.setOnClickListener(this);
        ((BookshelfFragmentBinding) binding).ivTitleSearch.setOnClickListener(this);
        ((BookshelfFragmentBinding) binding).tvTitleCancel.setOnClickListener(this);
        ((BookshelfFragmentBinding) binding).tvTitleCertain.setOnClickListener(this);
        ((BookshelfFragmentBinding) binding).ivSignIn.setOnClickListener(this);
        ((BookshelfFragmentBinding) binding).ivSignSuccess.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
    }

    /**
     * Shared by every shelf request: user id, signature and the fixed devos value "1".
     */
    private HashMap<String, String> buildRequestParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", UserManager.getUserId());
        params.put("user_sign", UserManager.getSignature());
        params.put("devos", "1");
        return params;
    }

    private void loadShelf() {
        addButtonData = new BookData();
        // Offline always shows local history; online, the server is asked only while firstLoad is
        // still true.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (firstLoad) {
                requestData(-1, false);
            } else {
                showLocalHistory();
            }
        } else {
            showLocalHistory();
        }
    }

    /**
     * Redraws from the database with the menu icon and title visible. An empty database with
     * network available requests recommended books instead.
     */
    private void showLocalHistory() {
        if (dataList.size() > 0) {
            dataList.clear();
        }
        ArrayList<BookData> dataArray = new ArrayList<BookData>();
        dataArray.addAll(historyDao.getTextHistoryByTime(""));
        if (dataArray.size() > 0) {
            ((BookshelfFragmentBinding) binding).ivBookshelfMenu.setVisibility(View.VISIBLE);
            ((BookshelfFragmentBinding) binding).tvTitle.setVisibility(View.VISIBLE);
            showBooks(dataArray);
        } else if (NetworkUtils.isNetworkAvailable(getActivity())) {
            requestData(-3, false);
        }
    }

    @Override
    protected void initData() {

    }

    public void reloadBooks() {
        loadShelf();
    }

    /**
     * Entering edit mode turns off pull-to-refresh and shows the delete bar; leaving it does the
     * reverse.
     */
    public void setEditMode(boolean tag) {
        editMode = tag;

        // The layout reset after this makes every row rebind with the new delete state.
        adapter.setShowDelete(tag);
        recyclerView.setLayoutManager(getLayoutManager(recyclerView.getContext()));

        if (tag) {
            swipeRefreshLayout.setEnabled(false);
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            swipeRefreshLayout.setEnabled(true);
            deleteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With selections the bar turns orange and shows the count, for example three selected books
     * give "删除 (3）". With none it turns grey and shows a prompt.
     */
    public void updateDeleteButton() {
        // bottom buttons
        if (getSelectedBooks().size() != 0) {
            deleteLayout.setBackgroundResource(R.drawable.item_selector_orange);
            deleteText.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap
                            .bookshelf_delete),
                    null, null, null);
            deleteText.setCompoundDrawablePadding(DensityUtils.dp2px(getActivity(), 10));
            deleteText.setTextColor(Color.parseColor("#ffffff"));
            deleteText.setText("删除 (" + getSelectedBooks().size() + "）");
        } else {
            deleteLayout.setBackgroundResource(R.drawable.item_selector);
            deleteText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            deleteText.setTextColor(Color.parseColor("#666666"));
            deleteText.setText("请选择要删除的书籍");
        }
    }

    /**
     * Scans the whole dataList, placeholder included, and keeps only entries flagged as selected.
     */
    public ArrayList<BookData> getSelectedBooks() {
        ArrayList<BookData> list = dataList;
        ArrayList<BookData> selectDatas = new ArrayList<BookData>();
        for (BookData data : list) {
            if (data.isSelected()) {
                selectDatas.add(data);
            }
        }
        return selectDatas;
    }

    /**
     * Replaces the list contents and always appends the placeholder last. A dataList of size 1
     * therefore means only the placeholder is left, which deleteBooks relies on.
     */
    public void showBooks(List<BookData> bookList) {
        dataList.clear();
        dataList.addAll(bookList);
        dataList.add(addButtonData);
        recyclerView.setLayoutManager(getLayoutManager(recyclerView.getContext()));
        adapter.notifyDataSetChanged();
    }

    /**
     * Writes the same keys and values that initViews reads back.
     */
    public void saveDisplayMode() {
        if (gridMode)
            PrefUtils.putString(context, "key_bookshelf_display", "key_bookshelf_display_gridview");
        else
            PrefUtils.putString(context, "key_bookshelf_display", "key_bookshelf_display_listview");
    }

    @Override
    public void onClick(View v) {
        // Handles toolbar buttons, items from the shelf menu popup, the delete bar and the
        // empty-tips view.
        switch (v.getId()) {
            // top buttons
            // book shelf menu
            case R.id.iv_bookshelf_menu:
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // The popup is built once, one third of the screen wide, and shown under the
                    // menu icon.
                    if (menuPop == null) {
                        View contentview = LayoutInflater.from(context).inflate(R.layout.menu_bookshelf, null);
                        menuPop = new BookShelfMenuPop(context, contentview, ScreenUtils.getScreenWidth(context) / 3,
                                ViewGroup.LayoutParams.WRAP_CONTENT, true, this);
                        menuPop.showAsDropDown(((BookshelfFragmentBinding) binding).ivBookshelfMenu);
                    } else {
                        menuPop.showAsDropDown(((BookshelfFragmentBinding) binding).ivBookshelfMenu);
                    }
                } else {
                    ToastUtils.show(getString(R.string.bookshelf_no_newwork_tips));
                }

                break;
            // search
            case R.id.iv_title_search:
                SearchHomeActivity.start(context);
                break;
            // cancel edit mode
            case R.id.tv_title_cancel:
                cancelEdit();
                break;
            // select all
            case R.id.tv_title_certain:
                adapter.setAllSelected(true);
                updateDeleteButton();
                recyclerView.setLayoutManager(getLayoutManager(recyclerView.getContext()));
                break;
            // 点击签到图标进入签到页面
            case R.id.iv_signin:
            case R.id.iv_sign_success:
                MobclickAgent.onEvent(getActivity(), "um_event_bookshelf_sign");
                if (UserManager.isLogin()) {
                    // The base URL comes from the pelvalia.web.url system property, or a built-in
                    // default. The signature is NetworkUtils.buildSign over the user id plus a
                    // fixed suffix.
                    String signUrl = System.getProperty("pelvalia.web.url", "https://m.bookapp.example/other/") + "qiandao.html?user_id=" + UserManager.getUserId() +
                            "&" + "user_sign=" + NetworkUtils.buildSign(UserManager.getUserId() + "SIGN_SALT_PLACEHOLDER");
                    WebViewActivity.start(context, signUrl);
                } else {
                    ToastUtils.show(getString(R.string.must_login_tips5));
                    LoginActivity.start(context);
                }
                break;
            // book shelf menu items
            case R.id.ly_pack_bookshelf:
                // The popup menu items below are only clickable once menuPop has been built and
                // shown.
                setEditMode(true);
                menuPop.dismiss();
                showEditToolbar();
                updateDeleteButton();
                break;
            case R.id.ly_add_book:
                BookshelfPopupWindow bookShelfPopupWindow = new BookshelfPopupWindow(getActivity());
                bookShelfPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.ly_content),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                menuPop.dismiss();
                break;
            case R.id.ly_grid_bookshelf:
                setGridLayout(true);
                menuPop.dismiss();
                break;
            case R.id.ly_list_bookshelf:
                setGridLayout(false);
                menuPop.dismiss();
                break;
            // bottom buttons
            case R.id.ry_delete:
                // Joins the selected ids with commas and then drops the trailing comma, so ids 12
                // and 34 give "12,34".
                String bookIdStr = "";
                for (BookData bookData : getSelectedBooks()) {
                    bookIdStr += bookData.getBook_id() + ",";
                }
                if (bookIdStr.length() > 1) {
                    bookIdStr = bookIdStr.substring(0, bookIdStr.length() - 1);
                }

                // When offline, the id string is saved so handleData can send the delete on the
                // next shelf reply.
                if (!NetworkUtils.isNetworkAvailable(getActivity()) && bookIdStr.length() > 0) {
                    PrefUtils.putString(getActivity(), "bookshelf_nonet_delete", bookIdStr);
                }
                // Local removal happens with or without network. SD books also have their stored
                // reading progress cleared.
                for (BookData bookData : getSelectedBooks()) {
                    if (bookData.isFromSD()) {
                        ReadProgressStore.init(getActivity(), String.valueOf(bookData.getBook_id()));
                        ReadProgressStore.clearFileData();
                    }
                    historyDao.deleteBook(bookData.getBook_id());
                    dataList.remove(bookData);
                }
                // The server delete is sent even when offline; the saved id string covers a failed
                // attempt.
                deleteBooks(bookIdStr);
                updateDeleteButton();
                adapter.notifyDataSetChanged();
                recyclerView.setLayoutManager(getLayoutManager(recyclerView.getContext()));
                break;
            case R.id.tv_empty_tips:
                // 空光标点击
                getActivity().findViewById(R.id.rbBookstore).performClick();
                break;
            default:
                break;
        }
    }

    private void setGridLayout(boolean isGridLayout) {
        // The adapter class depends on the mode, so a new adapter is built and set. dataList is
        // shared, so the items carry over.
        gridMode = isGridLayout;
        recyclerView.setAdapter(buildAdapter());
        recyclerView.setLayoutManager(getLayoutManager(recyclerView.getContext()));
        saveDisplayMode();
    }

    // show the normal appbar
    public void showNormalToolbar() {
        ((BookshelfFragmentBinding) binding).ivBookshelfMenu.setVisibility(View.VISIBLE);
        ((BookshelfFragmentBinding) binding).tvTitleCertain.setVisibility(View.INVISIBLE);
        ((BookshelfFragmentBinding) binding).tvTitleCancel.setVisibility(View.GONE);
        ((BookshelfFragmentBinding) binding).ivTitleSearch.setVisibility(View.VISIBLE);
        ((BookshelfFragmentBinding) binding).tvTitle.setVisibility(View.INVISIBLE);
        // The sign-success icon is only ever shown here, never hidden, and only when today's
        // check-in flag is set.
        if (PrefUtils.getBoolean(context, "bookshelf_checkin_today")) {
            ((BookshelfFragmentBinding) binding).ivSignSuccess.setVisibility(View.VISIBLE);
        }
    }

    // show the eidt mode appbar
    public void showEditToolbar() {
        ((BookshelfFragmentBinding) binding).ivBookshelfMenu.setVisibility(View.GONE);
        ((BookshelfFragmentBinding) binding).ivSignSuccess.setVisibility(View.GONE);
        ((BookshelfFragmentBinding) binding).tvTitleCertain.setVisibility(View.VISIBLE);
        ((BookshelfFragmentBinding) binding).tvTitleCancel.setVisibility(View.VISIBLE);
        ((BookshelfFragmentBinding) binding).ivTitleSearch.setVisibility(View.GONE);
        ((BookshelfFragmentBinding) binding).tvTitle.setVisibility(View.GONE);
    }

    /**
     * Clears all selections so the next edit session starts with nothing selected.
     */
    public void cancelEdit() {
        setEditMode(false);
        // unselect all
        adapter.setAllSelected(false);
        showNormalToolbar();
    }

    /**
     * Sends the comma-separated ids with the fixed devos value "1". Failures are ignored.
     */
    public void deleteBooks(String bookIdListStr) {
        Call<HttpResult<Object>> call = ((ApiService) apiService).deleteBookshelf(
                UserManager.getUserId(), UserManager.getSignature(),
                bookIdListStr, "1");
        call.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                // Only the placeholder is left, so the shelf switches to grid, loads recommended
                // books and leaves edit mode.
                if (dataList.size() == 1) {
                    setGridLayout(true);
                    requestData(-3, false);
                    showNormalToolbar();
                    setEditMode(false);
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {

            }
        });
    }

    private void loadBaiduAd() {
        // The close icon is tied to the banner container. The container is cleared and refilled
        // with the ad view first and the icon on top.
        adPopup = new CloseIconView(getActivity(), ((BookshelfFragmentBinding) binding).bannerContainer);
        AdView baiduAdView = new AdView(getActivity(), "BAIDU_BANNER_AD_PLACE_ID");
        ((BookshelfFragmentBinding) binding).bannerContainer.setVisibility(View.VISIBLE);
        ((BookshelfFragmentBinding) binding).bannerContainer.removeAllViews();
        ((BookshelfFragmentBinding) binding).bannerContainer.addView(baiduAdView);
        ((BookshelfFragmentBinding) binding).bannerContainer.addView(adPopup);
    }


    private void loadTouTiaoAd() {
        // The ad client and the permission request happen once per fragment instance; later calls
        // reuse adNative.
        if (adNative == null) {
            adNative = AdManagerHolder.getAdManager(getActivity()).createAdNative(getActivity());
            AdManagerHolder.getAdManager(getActivity()).requestPermissionIfNecessary(getActivity());
        }
        loadBannerAd("TOUTIAO_BANNER_CODE_ID");
    }

    private void loadBannerAd(String codeId) {
        adPopup = new CloseIconView(getActivity(), ((BookshelfFragmentBinding) binding).bannerContainer);
        // Requests a 600x90 image banner with deep-link support.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 90)
                .build();
        adNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                // An error hides the container only when it is empty, so a banner that already
                // loaded stays visible.
                if (((BookshelfFragmentBinding) binding).bannerContainer.getChildCount() == 0)
                    ((BookshelfFragmentBinding) binding).bannerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ad) {
                // A missing ad or banner view leaves the container unchanged.
                if (ad == null) {
                    return;
                }
                View bannerView = ad.getBannerView();
                if (bannerView == null) {
                    return;
                }

                ((BookshelfFragmentBinding) binding).bannerContainer.setVisibility(View.VISIBLE);
                ((BookshelfFragmentBinding) binding).bannerContainer.removeAllViews();
                ((BookshelfFragmentBinding) binding).bannerContainer.addView(bannerView);
                ((BookshelfFragmentBinding) binding).bannerContainer.addView(adPopup);
                //设置广告互动监听回调
                ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }
                });
                //设置顶踩逻辑（方式一 api控制）
                ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                    // Choosing a dislike reason empties the banner container but leaves it
                    // visible.
                    @Override
                    public void onSelected(int position, String value) {
                        ((BookshelfFragmentBinding) binding).bannerContainer.removeAllViews();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        });
    }
}
