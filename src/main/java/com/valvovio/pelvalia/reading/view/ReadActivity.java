/*
 * Runs the reading screen for one book, which arrives as a serialized BookData extra. It sets up
 * the per-book session and stores, takes the chapter list from ReadingSession or asks the
 * presenter for it, and hands it to the PageLoader that lays out and draws the pages. Presenter
 * results come back through showChapters and hideLoading. PageLoader events arrive through the
 * PageListener set in initListeners, which keeps the seek bar, catalog and purchase prompt in step
 * with the page. The base-class hooks need the order data, layout, views, listeners, then
 * afterInit, because each one reads fields that the one before it sets.
 */
package com.valvovio.pelvalia.reading.view;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.valvovio.pelvalia.chapterdownload.dao.ChapterDao;
import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.comment.widgets.recyclerview.RefreshRecyclerView;
import com.valvovio.pelvalia.custompopupwindow.CloseIconView;
import com.valvovio.pelvalia.customdialog.ChapterDownloadManager;
import com.valvovio.pelvalia.customdialog.listener.IChapterDialogListener;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.adapter.ViewPagerAdapter;
import com.valvovio.pelvalia.lib.utils.PrefUtils;
import com.valvovio.pelvalia.lib.utils.ScreenUtils;
import com.valvovio.pelvalia.lib.utils.ToastUtils;
import com.valvovio.pelvalia.reading.R;
import com.valvovio.pelvalia.reading.ReadingSession;
import com.valvovio.pelvalia.reading.binding.ReadActivityBinding;
import com.valvovio.pelvalia.reading.controller.ReadController;
import com.valvovio.pelvalia.reading.data.BookData;
import com.valvovio.pelvalia.reading.data.BookMarkBean;
import com.valvovio.pelvalia.reading.db.TextHistoryDao;
import com.valvovio.pelvalia.reading.listener.IReadMenu;
import com.valvovio.pelvalia.reading.listener.MenuItemListener;
import com.valvovio.pelvalia.reading.loader.BookPurchaseStore;
import com.valvovio.pelvalia.reading.utils.BookFileUtils;
import com.valvovio.pelvalia.reading.utils.BookMarkCache;
import com.valvovio.pelvalia.reading.utils.BrightnessUtils;
import com.valvovio.pelvalia.reading.utils.FontSizeUtils;
import com.valvovio.pelvalia.reading.utils.ReadAdPainter;
import com.valvovio.pelvalia.reading.utils.ReadProgressStore;
import com.valvovio.pelvalia.reading.utils.ReadTimeTracker;
import com.valvovio.pelvalia.reading.utils.ResourceUtils;
import com.valvovio.pelvalia.reading.utils.StatusBarUtils;
import com.valvovio.pelvalia.reading.view.adapter.BookmarkAdapter;
import com.valvovio.pelvalia.reading.view.adapter.ChapterAdapter;
import com.valvovio.pelvalia.reading.view.api.ReadApi;
import com.valvovio.pelvalia.reading.view.base.BaseReadActivity;
import com.valvovio.pelvalia.reading.view.base.ViewContract;
import com.valvovio.pelvalia.reading.view.dialog.ActionPopupWindow;
import com.valvovio.pelvalia.reading.view.dialog.ReadSettingDialog;
import com.valvovio.pelvalia.reading.view.menu.BookShareMenuItem;
import com.valvovio.pelvalia.reading.view.menu.MarkMenuItem;
import com.valvovio.pelvalia.reading.view.page.PageLoader;
import com.valvovio.pelvalia.reading.view.page.PageView;
import com.valvovio.pelvalia.reading.view.ui.ChapterListContract;
import com.pelvalia.advertising.core.AdManagerHolder;
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * As a ChapterListView it receives showChapters, hideLoading and onComplete from the presenter
 * supplied by createPresenter. Around the page it manages the menus, a drawer with bookmark and
 * catalog tabs, brightness, battery and clock updates, a wake lock and a bottom banner for non-VIP
 * users.
 */
public class ReadActivity extends BaseReadActivity implements ChapterListContract.ChapterListView {

    /**
     * Created in initViews by the page view. The receiver, the listeners and the lifecycle methods
     * all call into it, so they rely on initViews having run first.
     */
    private PageLoader pageController;
    /**
     * Settings dialog bound to pageController. The brightness observer asks it whether auto
     * brightness is selected, and hideMenusIfShown dismisses it.
     */
    private ReadSettingDialog menuDialog;

    /**
     * Rebuilt by setupChapterList each time a chapter list is reported. onChapterChanged and
     * hideLoading dereference it, so they expect a list to have been loaded.
     */
    private ChapterAdapter chapterAdapter;

    /**
     * Decimal string form of the book's numeric id, set in initData. It keys the progress store,
     * the auto-buy setting, the chapter-file check and every presenter call.
     */
    private String bookId;
    private BookData bookData;

    /**
     * Acquired in onResume and released in onPause, so the screen is held on only while the
     * activity is in the foreground.
     */
    private WakeLock wakeLock;

    /**
     * Loaded together by initAnimations on the first toggleMenu call. Only the two out animations
     * get a fixed 200 ms duration.
     */
    private Animation topInAnimation, topOutAnimation;
    private Animation bottomInAnimation, bottomOutAnimation;

    /**
     * Replaced by refreshBookmarks whenever the drawer opens and the cache holds at least one
     * mark. It stays null if no mark has existed yet.
     */
    private BookmarkAdapter bookmarkAdapter;
    private LinearLayoutManager categoryLayoutManager;
    private LinearLayoutManager bookmarkLayoutManager;
    private RecyclerView bookmarkRecyclerView;
    private TextView bookmarkEmptyView;
    /**
     * Found in initTabs inside the inflated catalog page. Its load-more callback requests the next
     * slice of the catalog.
     */
    private RefreshRecyclerView categoryRecyclerView;
    /**
     * Built in initListeners and attached when the adapters are created; setupChapterList and
     * refreshBookmarks skip attaching while they are still null.
     */
    private MenuItemListener bookmarkListener, chapterListener;
    private ViewPagerAdapter pagerAdapter;
    ReadActivityBinding binding;
    private TTAdNative adNative;
    /**
     * System settings keys watched by brightnessObserver. onChange compares the changed URI with
     * each of these to tell a mode switch from a level change.
     */
    private final Uri brightnessModeUri = Settings.System.getUriFor("screen_brightness_mode");
    private final Uri brightnessUri = Settings.System.getUriFor("screen_brightness");
    private final Uri autoBrightnessUri = Settings.System.getUriFor("screen_auto_brightness_adj");
    /**
     * Prevents registering the observer twice across onStart calls and unregistering it when it is
     * not attached.
     */
    private boolean brightnessObserverRegistered = false;
    /**
     * Main-thread handler created in initViews; closeDrawerDelayed posts to it from a worker
     * thread.
     */
    private Handler handler = null;
    /**
     * Toolbar entries from the optional "menu_list" extra. When the extra is absent,
     * setupMenuItems fills this with a MarkMenuItem and a BookShareMenuItem.
     */
    private ArrayList<IReadMenu> menuItems;
    /**
     * Registered in initViews and removed in onDestroy. ACTION_BATTERY_CHANGED is a sticky
     * broadcast, so the current level arrives soon after registration, and ACTION_TIME_TICK fires
     * each minute so the page clock can refresh.
     */
    private BroadcastReceiver batteryTimeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                // Defaults to 0 when the extra is missing. The raw "level" value is passed on
                // without being divided by the "scale" extra.
                int level = intent.getIntExtra("level", 0);
                pageController.updateBattery(level);
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                pageController.updateTime();
            }
        }
    };

    /**
     * The Handler is built while the activity object is constructed on the main thread, so
     * onChange runs there and may change window brightness directly.
     */
    private ContentObserver brightnessObserver = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange) {
            // The one-argument form is forwarded with a null URI. A null URI matches none of the
            // three keys, so the call ends in the last branch, which only logs.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            // Changes reported as the observer's own are ignored.
            if (selfChange) {
                return;
            }

            // Acts only while the settings dialog has auto brightness selected, and then makes the
            // window follow the system level. A level change counts only if it matches the current
            // system mode: the plain brightness key in manual mode, or the auto-adjust key in
            // automatic mode.
            if (menuDialog.isAutoBrightness()) {
                if (brightnessModeUri.equals(uri)) {
                    Log.d("READACTIVITY", "亮度模式改变");
                } else if (brightnessUri.equals(uri) && !BrightnessUtils.isAutoBrightness(ReadActivity.this)) {
                    Log.d("READACTIVITY", "亮度模式为手动模式 值改变");
                    BrightnessUtils.setBrightness(ReadActivity.this, BrightnessUtils.getSystemBrightness(ReadActivity.this));
                } else if (autoBrightnessUri.equals(uri) && BrightnessUtils.isAutoBrightness(ReadActivity.this)) {
                    Log.d("READACTIVITY", "亮度模式为自动模式 值改变");
                    BrightnessUtils.setBrightness(ReadActivity.this, BrightnessUtils.getSystemBrightness(ReadActivity.this));
                } else {
                    Log.d("READACTIVITY", "亮度调整 其他");
                }
            }
        }
    };
    private boolean nightMode = false;
    /**
     * Snapshot of the stored full-screen flag. onActivityResult compares the store with it to
     * detect a change, and hideSystemUi and showSystemUi read it.
     */
    private boolean fullScreen = BookPurchaseStore.getInstance().isFullScreen();
    /**
     * Built in initListeners and handed to the subscribe dialog in onLoadFinished.
     */
    private IChapterDialogListener iChapterDialogListener;

    @Override
    protected ViewContract.Presenter createPresenter() {
        // The presenter is the ReadController from createController; every call site casts it to
        // ChapterListContract.Presenter.
        return createController();
    }

    /**
     * Sets only the "bookdata" extra. Without "menu_list", setupMenuItems uses its two default
     * entries.
     */
    public static void start(Context context, BookData book) {
        context.startActivity(
                new Intent(context, ReadActivity.class)
                        .putExtra("bookdata", book)
        );
    }

    @Override
    protected void initLayout() {
        // The binding must exist before initViews and initListeners, because both reach every view
        // through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_read, null);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Width in pixels of the default display.
        int screenWidth = display.getWidth();

        ViewGroup.LayoutParams layoutParams = binding.lySlide.getLayoutParams();
        // The side drawer takes seven eighths of the screen width. For example, 1080 px gives 1080
        // * 7 / 8 = 945 px, with integer division dropping any remainder.
        layoutParams.width = screenWidth * 7 / 8;
        binding.lySlide.setLayoutParams(layoutParams);

        // Locked closed, so an edge swipe cannot open it; the catalog button opens it in code with
        // openDrawer.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        updateBottomAd();
        // Records one MobclickAgent event each time the layout is set up.
        MobclickAgent.onEvent(this, "um_reading");
    }

    /**
     * Decides whether the page leaves room for a bottom banner. A non-VIP user whose "BUTTONAD"
     * preference is above 5 gets a 54 dp bottom margin and an ad request; the default of 6 means
     * this happens when the preference is unset. Everyone else gets a zero margin and a hidden
     * banner container. It runs at layout time and again from onFirstPage.
     */
    private void updateBottomAd() {
        int bottomAd = PrefUtils.getInt(this, "BUTTONAD", 6);

        if (!UserManager.getUserInfo().isVip()) {
            if (bottomAd > 5) {
                // Fresh MATCH_PARENT params replace the page's previous ones, so the only margin
                // kept is the one set here.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(0, 0, 0, ScreenUtils.dpToPx(54));
                binding.readPage.setLayoutParams(params);

                // loadAd acts only on the codes -3 and -1. For any other code the 54 dp margin
                // stays in place and no request is made.
                loadAd(UserManager.resolveAdCoop());
                return;
            }
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        binding.readPage.setLayoutParams(params);
        binding.bannerContainer.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        // PageLoader reports reading events through this listener, which keeps the seek bar, the
        // catalog selection, the subscribe prompt and the drawer background in step with the page.
        pageController.setPageListener(new PageLoader.PageListener() {

            @Override
            public void onChapterChanged(int pos) {
                // Seek bar positions are chapter indexes, so the same pos selects the catalog row,
                // scrolls the catalog and moves the seek bar.
                chapterAdapter.selectChapter(pos);
                scrollToChapter(pos);

                binding.sbChapterProgress.setProgress(pos);

                // Setting the adapter and layout manager again forces a full rebind of the
                // catalog, so the new selection is drawn.
                categoryRecyclerView.setAdapter(chapterAdapter);
                chapterAdapter.notifyDataSetChanged();
                categoryRecyclerView.setLayoutManager(categoryLayoutManager);
            }

            @Override
            public void onChaptersRequested(List<ChapterInfo> chapterList, int chapter) {
                // From chapter index 49 on, a user who is not logged in gets a toast and the login
                // intent action. The chapter load below runs in either case.
                if (chapter >= 49 && !UserManager.isLogin()) {
                    ToastUtils.show("请先登录！");
                    Intent intent = new Intent("android.intent.action.fylook_login");
                    startActivity(intent);
                }

                ((ChapterListContract.Presenter) presenter).loadChapter(bookId, chapterList);
                // While the load state is 1 or 3 the seek bar is disabled; onLoadFinished enables
                // it again.
                if(pageController.getLoadState() == 1 || pageController.getLoadState() == 3) {
                    binding.sbChapterProgress.setEnabled(false);
                }
                binding.tvPageTip.setVisibility(View.GONE);
            }

            @Override
            public void onChapterListLoaded(List<ChapterInfo> chapterList) {
                // The seek bar max is size - 1 so that progress equals the chapter index. For
                // example, 120 chapters give progress values 0 to 119.
                setupChapterList(chapterList);
                binding.sbChapterProgress.setMax(chapterList.size() - 1);
            }

            @Override
            public void onLoadFinished(int chapter) {
                // Enabled again here, whatever load state disabled it.
                binding.sbChapterProgress.setEnabled(true);
                // A paid chapter not bought has an empty text file: offer its purchase (auto-subscribe buys it).
                if (bookData.isFromSD()) return;
                // Indexes the book's chapter list with the loaded chapter, so it expects that
                // index to be inside the list.
                ChapterInfo c = bookData.getBookChapterList().get(chapter);
                // The dialog appears only for a chapter with is_vip equal to 1, no stored file for
                // its chapter id, and auto-buy off for this book. Any one of these failing skips
                // it.
                if (c.getIs_vip() == 1 && !BookFileUtils.hasChapter(bookId, String.valueOf(c.getChapter_id())) && !BookPurchaseStore.getInstance().isAutoBuy(bookId)) {
                    ChapterDownloadManager.showSubscribeDialog(ReadActivity.this, c, iChapterDialogListener);
                }
            }

            @Override
            public void onFirstPage(int preChapter) {
                // When the event reports 0, the bottom banner layout is worked out again, which
                // picks up any change to VIP status or to the "BUTTONAD" preference.
                if (preChapter == 0) {
                    updateBottomAd();
                }
            }

            @Override
            public void onThemeChanged(int state) {
                // Theme states 0 to 5 set the drawer background: 0 uses the paper drawable, 1 to 4
                // plain colours, and 5 the night colour. Any other value leaves the background
                // unchanged.
                switch (state) {
                    case 0://纸张
                        binding.lySlide.setBackgroundResource(R.drawable.read_paper);
                        break;
                    case 1:
                        binding.lySlide.setBackgroundResource(R.color.read_bg_2);
                        break;
                    case 2:
                        binding.lySlide.setBackgroundResource(R.color.read_bg_3);
                        break;
                    case 3:
                        binding.lySlide.setBackgroundResource(R.color.read_bg_4);
                        break;
                    case 4:
                        binding.lySlide.setBackgroundResource(R.color.read_bg_5);
                        break;
                    case 5:

                        binding.lySlide.setBackgroundResource(R.color.read_bg_night);
                        break;
                }
            }
        });

        binding.sbChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The tip shows a 1-based position only while the bottom menu is visible. For
                // example, progress 9 with max 119 reads "10/120".
                if (binding.llBottomMenu.getVisibility() == View.VISIBLE) {
                    binding.tvPageTip.setText((progress + 1) + "/" + (binding.sbChapterProgress.getMax() + 1));
                    binding.tvPageTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Jumps only if the released position differs from the current chapter, so a touch
                // that does not move the thumb reloads nothing.
                int chapter = binding.sbChapterProgress.getProgress();
                if (chapter != pageController.getChapterIndex()) {
                    pageController.jumpToChapter(chapter);
                }
                binding.tvPageTip.setVisibility(View.GONE);
            }
        });


        // A tap in the centre toggles the menus. shouldInterceptTouch returns false after
        // hideMenusIfShown closed the menus or the settings dialog, and true when nothing was
        // open.
        binding.readPage.setTouchListener(new PageView.TouchListener() {
            @Override
            public void onCenterTap() {
                toggleMenu(true);
            }

            @Override
            public boolean shouldInterceptTouch() {
                return !hideMenusIfShown();
            }

            // Both checks return true whatever the current position is.
            @Override
            public boolean hasPrevPage() {
                return true;
            }

            @Override
            public boolean hasNextPage() {
                return true;
            }

            @Override
            public void onAnimationEnd() {

            }
        });

        // Sets the session buy flag to 1 when auto-buy is on for this book, or 2 when it is off.
        // It then asks the presenter to load a one-element list holding only the chosen chapter.
        iChapterDialogListener = new IChapterDialogListener() {

            @Override
            public void onCallBack(ChapterInfo chapterInfo) {
                if (BookPurchaseStore.getInstance().isAutoBuy(bookId)) {
                    ReadingSession.setBuyFlag(1);
                } else {
                    ReadingSession.setBuyFlag(2);
                }

                ArrayList<ChapterInfo> chapterList = new ArrayList<>();
                chapterList.add(chapterInfo);
                ((ChapterListContract.Presenter) presenter).loadChapter(bookId, chapterList);
            }
        };

        binding.readPage.setSubscriptionListener(new PageView.SubscriptionListener() {
            @Override
            public void onSubscribe() {
                // Request code 99 is handled in onActivityResult, which refreshes the page if the
                // user is now VIP.
                startActivityForResult(new Intent("android.intent.action.fylook_book_dredgemember"), 99);
            }
        });

        binding.readPage.setAdInteractionListener(new TTBannerAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.i("AdInteractionListener", "click");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.i("AdInteractionListener", "show");
            }
        });

        // Scrolls the catalog to the current chapter before the drawer opens, hides the menus, and
        // rebuilds the bookmark list so marks added since the last opening appear.
        binding.tvCategory.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToChapter(pageController.getChapterIndex());
                toggleMenu(true);
                binding.drawerLayout.openDrawer(Gravity.START);
                refreshBookmarks();
            }
        });

        binding.tvPreChapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous and next buttons open the previous or next chapter.
                pageController.jumpToChapter(pageController.getPreChapterIndex());
            }
        });

        binding.tvNextChapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index bounds are left to PageLoader's next-index method and jumpToChapter.
                pageController.jumpToChapter(pageController.getNextChapterIndex());
            }
        });

        binding.tvSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the two menus without the system UI reset that a centre tap does, then
                // shows the settings dialog.
                toggleMenu(false);
                menuDialog.show();
            }
        });

        binding.tvDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the session chapter using the current index plus one as a string; for
                // example, index 4 asks for "5". Nothing opens when the lookup returns null.
                ChapterInfo chapter = ReadingSession.getChapter(String.valueOf(pageController.getChapterIndex() + 1));
                if (chapter != null) {
                    ChapterDownloadManager.showDownloadDialog(ReadActivity.this, chapter, null);
                }
            }
        });

        binding.tvReadingComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.fylook_book_comment");
                // The comment screen receives the book id as the string extra "bookid".
                intent.putExtra("bookid", String.valueOf(bookData.getBook_id()));
                startActivity(intent);
            }
        });

        binding.tvNightMode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag, applies it to the page loader, then swaps the button's label and
                // icon.
                if (nightMode) {
                    nightMode = false;
                } else {
                    nightMode = true;
                }
                pageController.setNightMode(nightMode);
                updateNightModeButton();
            }
        });

        // Turns on load-more for the catalog. Each request asks the presenter for more of the
        // catalog, and showChapters appends what comes back.
        categoryRecyclerView.setLoadMoreEnable(true);
        categoryRecyclerView.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Reads the last chapter stored for this book. If none is stored, the session sort
                // id keeps whatever value it already had.
                ChapterDao dao = new ChapterDao(ReadActivity.this);
                ChapterInfo chapterInfo = dao.getLastChapter(bookId);
                if (chapterInfo != null) {
                    ReadingSession.setSortId(chapterInfo.getSortid());    // 根据上次最后一章的sort_id获取下一页的目录
                }

                ((ChapterListContract.Presenter) presenter).loadCategory(bookId);
            }
        });


        binding.tabVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Tells the drawer whether the last pager page, the catalog, is current. initTabs
                // selects that page by default.
                if (binding.tabVp.getCurrentItem() == pagerAdapter.getCount() - 1) {
                    binding.drawerLayout.setTheLast(true);
                } else {
                    binding.drawerLayout.setTheLast(false);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // Captures the list the cache returns at this point. Adapter positions in both bookmark
        // handlers index into this captured list.
        final ArrayList<BookMarkBean> bookMarkList = BookMarkCache.getBookMarks();
        bookmarkListener = new MenuItemListener() {
            @Override
            public void onItemClick(View v, int position) {
                BookMarkBean bookMark = bookMarkList.get(position);
                // Jumps only when the mark's chapter or page position differs from the current
                // one. The drawer closes in either case.
                if ((bookMark.getChapter_index() != pageController.getChapterIndex()) ||
                        (bookMark.getPage_pos() != pageController.getPagePos())) {
                    pageController.jumpToPosition(bookMark.getChapter_index(), bookMark.getPage_pos());
                }
                closeDrawerDelayed();
            }

            @Override
            public void onItemLongClick(View v, int position) {
                // A long press offers deleting this mark or clearing every mark. Afterwards the
                // empty label is updated from the cache, the current page is redrawn, and the
                // bookmark list is rebound.
                ActionPopupWindow popupWindow = new ActionPopupWindow(ReadActivity.this, new ActionPopupWindow.OnActionClickListener() {
                    @Override
                    public void onActionClick(View v) {
                        if (v.getId() == R.id.tv_delete) {
                            BookMarkBean bookMark = bookMarkList.get(position);
                            BookMarkCache.removeBookMark(bookMark.getMark_id());
                        } else if (v.getId() == R.id.tv_empty) {
                            BookMarkCache.clearBookMarks();
                        }

                        if (BookMarkCache.getBookMarks().size() == 0) {
                            bookmarkEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            bookmarkEmptyView.setVisibility(View.GONE);
                        }

                        binding.readPage.refreshCurrentPage();

                        bookmarkRecyclerView.setAdapter(bookmarkAdapter);
                        bookmarkAdapter.notifyDataSetChanged();
                        bookmarkRecyclerView.setLayoutManager(bookmarkLayoutManager);
                    }
                });
                // The popup is centred over the drawer panel.
                popupWindow.showAtLocation((View) findViewById(R.id.ly_slide), Gravity.CENTER, 0, 0);
            }
        };

        // Catalog positions are chapter indexes, so clicking a different row jumps straight to
        // that chapter and then closes the drawer.
        chapterListener = new MenuItemListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (position != pageController.getChapterIndex()) {
                    pageController.jumpToChapter(position);
                }

                closeDrawerDelayed();
            }

            @Override
            public void onItemLongClick(View v, int position) {
            }
        };

        // When "open_from_splash" is set, the back arrow clears it and opens the home action,
        // passing "loginstatus" only when the status is "1" or "2". The activity is not finished
        // on that path; otherwise it finishes.
        binding.toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PrefUtils.getBoolean(ReadActivity.this, "open_from_splash")) {
                    PrefUtils.putBoolean(ReadActivity.this, "open_from_splash", false);
                    Intent intent = new Intent("android.intent.action.fylook_home");
                    String loginStatus = UserManager.getLoginStatus();
                    if (loginStatus != null && loginStatus.equals("1")) {
                        intent.putExtra("loginstatus", "1");
                    } else if (loginStatus != null && loginStatus.equals("2")) {
                        intent.putExtra("loginstatus", "2");
                    }
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Returns the presenter that createPresenter hands to the base class.
     */
    protected ChapterListContract.Presenter createController() {
        return new ReadController();
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        List<ChapterInfo> bookChapterList = ReadingSession.getChapterList();
        if (bookChapterList == null || bookChapterList.size() <= 0) {
            if (bookData.islocal()) {
                bookData.setBookChapterList(bookChapterList);
                pageController.openBook(bookData);
            } else {
                ((ChapterListContract.Presenter) presenter).loadCategory(bookId);
            }
        } else {
            bookData.setBookChapterList(bookChapterList);
            pageController.openBook(bookData);
        }
    }

    @Override
    protected void initViews() {
        // The page view builds the loader from the local flag and the ad container. The rest of
        // initViews and all of initListeners use it.
        pageController = binding.readPage.initPageLoader(bookData.islocal(), binding.adContainer);
        menuDialog = new ReadSettingDialog(this, pageController); // 设置菜单
        handler = new Handler();

        updateNightModeButton();

        // Registered after pageController is set, because every delivery to the receiver calls
        // into it.
        registerReceiver(
                batteryTimeReceiver,
                new IntentFilter() {{
                    addAction(Intent.ACTION_BATTERY_CHANGED);
                    addAction(Intent.ACTION_TIME_TICK);
                }}
        );

        // Auto mode starts from the system brightness; otherwise the stored manual level is
        // applied.
        if (BookPurchaseStore.getInstance().isAutoBrightness()) {
            BrightnessUtils.setBrightness(this, BrightnessUtils.getSystemBrightness(this));
        } else {
            BrightnessUtils.setBrightness(this, BookPurchaseStore.getInstance().getBrightness());
        }

        // Wake locks are reference-counted by default, so the acquire in onResume and the release
        // in onPause must stay paired.
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "keep bright");

        // 设置菜单项
        setupMenuItems();
        // Sets the bottom menu margin from the stored full-screen flag.
        updateMenuBottomMargin();

        // Must run before initListeners, which attaches the load-more listener to the catalog view
        // found here.
        initTabs();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The "bookdata" extra must be present, as start supplies it, because bookData is
        // dereferenced on the next line.
        bookData = (BookData) intent.getSerializableExtra("bookdata");
        bookId = String.valueOf(bookData.getBook_id());
        // islocal() reads the file path of this book's progress entry.
        ReadProgressStore.init(this, bookId);
        // Unchecked cast that yields null when the extra is absent; setupMenuItems handles that
        // case.
        menuItems = (ArrayList<IReadMenu>) getIntent().getSerializableExtra("menu_list");

        // 初始化设置书籍信息
        ReadingSession.init(this, bookData);

        // 记录书籍
        TextHistoryDao dao = new TextHistoryDao(this);
        // Adds a read record only when the history table has no entry for this book id, which is
        // the first time the book is opened.
        if (dao.getTextHistoryInfo(bookId) == null) {
            ReadingSession.addReadRecord(bookData);
        }

        // parseInt succeeds because bookId is the string form of the numeric id.
        ChapterDownloadManager.fetchBookType(Integer.parseInt(bookId));
        ChapterDownloadManager.setBookName(bookData.getBook_name());

        // Only books that are not local query the server's auto-buy flag.
        if (!bookData.islocal()) {
            fetchBuyFlag();
        }

        // Locks the screen to portrait or landscape from the stored preference.
        setOrientation(BookPurchaseStore.getInstance().isVerticalScreen());
    }

    @Override
    public void showChapters(List<ChapterInfo> bookChapterList) {
        // A catalog page loaded at the end of the list is appended to the open one.
        List<ChapterInfo> openList = bookData.getBookChapterList();
        if (openList != null && openList.size() > 0) {
            // addAll grows the list held by bookData in place, and the combined list is then
            // opened again. For example, 50 open chapters plus a 50-chapter page give 100. On the
            // first load there is no open list, so the page is used as it is.
            openList.addAll(bookChapterList);
            bookChapterList = openList;
        }
        bookData.setBookChapterList(bookChapterList);
        pageController.openBook(bookData);
    }

    @Override
    public void hideLoading() {
        // When the load state is 1 or the session marks a subscription, the flag is cleared and
        // the system UI reset. loadNextChapter is then posted to the page view, so it runs in a
        // later main-loop turn rather than inside this presenter callback.
        if (pageController.getLoadState() == 1 || ReadingSession.isSubscribed()) {
            ReadingSession.setSubscribed(false);
            hideSystemUi();

            Log.i("520it", "finishChapter" + (pageController.getLoadState() == 1));
            binding.readPage.post(new Runnable() {
                @Override
                public void run() {
                    Log.i("520it", "finishChapter");
                    pageController.loadNextChapter();
                }
            });
        }
        // Redraws the catalog; it expects setupChapterList to have built the adapter.
        chapterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onComplete() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The observer is active between onStart and onStop, so system brightness changes are
        // tracked only while the screen is visible.
        registerBrightnessObserver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();
        hideSystemUi();
        // Pairs with the accumulateReadTime call in onPause.
        ReadTimeTracker.recordReadTime(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        wakeLock.release();
        pageController.pause();
        ReadTimeTracker.accumulateReadTime(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterBrightnessObserver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initViews. unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered, so this relies on
        // initViews having run.
        unregisterReceiver(batteryTimeReceiver);
        // Releases the loader, then the shared session and bookmark state used for this book.
        pageController.release();
        ReadingSession.reset();
        BookMarkCache.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With volume paging on, the volume keys turn pages and return the turn's result directly,
        // without the default handling. Other keys, or volume keys with paging off, go to the
        // superclass.
        boolean volumeTurnPage = BookPurchaseStore.getInstance().isVolumeTurnPage();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (volumeTurnPage) {
                    return pageController.turnPrevPage();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (volumeTurnPage) {
                    return pageController.turnNextPage();
                }
                break;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onToolbarReady(Toolbar toolbar) {
        super.onToolbarReady(toolbar);
        // The toolbar title is the book name.
        getSupportActionBar().setTitle(bookData.getBook_name());

        StatusBarUtils.applyToolbarStyle(this);
    }

    /**
     * Checks in order. First the splash flag: it clears the flag, opens home, then still finishes.
     * Next a visible top menu: it is hidden unless full-screen is stored, in which case back falls
     * through and finishes. Last an open drawer, which is closed; the drawer check runs only when
     * the top menu is hidden.
     */
    @Override
    public void onBackPressed() {
        if(PrefUtils.getBoolean(this, "open_from_splash")) {
            PrefUtils.putBoolean(this, "open_from_splash", false);
            Intent intent = new Intent("android.intent.action.fylook_home");
            String loginStatus = UserManager.getLoginStatus();
            if (loginStatus != null && loginStatus.equals("1")) {
                intent.putExtra("loginstatus", "1");
            } else if (loginStatus != null && loginStatus.equals("2")) {
                intent.putExtra("loginstatus", "2");
            }
            startActivity(intent);
        } else if (binding.topMenu.getVisibility() == View.VISIBLE) {
            if (!BookPurchaseStore.getInstance().isFullScreen()) {
                toggleMenu(true);
                return;
            }
        } else if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        StatusBarUtils.resetSystemUi(this);

        // Request code 1 reapplies only the settings that changed. fullScreen holds the stored
        // full-screen value read at open or last applied here.
        if (requestCode == 1) {
            boolean isFullScreen = BookPurchaseStore.getInstance().isFullScreen();
            boolean isSimpleText = BookPurchaseStore.getInstance().isSimpleText();
            boolean isAutoBuy = BookPurchaseStore.getInstance().isAutoBuy(bookId);
            boolean isVertical = BookPurchaseStore.getInstance().isVerticalScreen();

            if (fullScreen != isFullScreen) {
                fullScreen = isFullScreen;
                updateMenuBottomMargin();
            }

            if (isSimpleText != pageController.isSimpleTextMode()) {
                pageController.setSimpleTextMode(isSimpleText);
            }

            // The painter's checked flag mirrors this book's auto-buy setting, and the page is
            // redrawn when they differ.
            if (ReadAdPainter.isChecked() != isAutoBuy) {
                ReadAdPainter.setChecked(isAutoBuy);
                binding.readPage.refreshCurrentPage();
            }

            // A change of orientation updates both the loader's layout mode and the requested
            // screen orientation.
            if (isVertical != pageController.isVerticalMode()) {
                pageController.setVerticalMode(isVertical);
                setOrientation(isVertical);
            }

            // The status bar is set last, from the updated fullScreen value, after the reset at
            // the top of this method.
            if (fullScreen) {
                StatusBarUtils.hideStatusBar(this);
            } else {
                StatusBarUtils.showStatusBar(this);
            }

        } else if (requestCode == 99) {
            // The page is refreshed only if the user is VIP on return. The null check skips the
            // refresh if the loader does not exist yet.
            if(UserManager.getUserInfo().isVip()) {
                if (pageController != null) {
                    pageController.refreshAfterVip();
                }
            }
        }
    }

    /**
     * In full-screen mode the bottom menu is raised by the navigation bar height, so it sits above
     * that area; otherwise its margin is 0.
     */
    private void updateMenuBottomMargin() {
        if (BookPurchaseStore.getInstance().isFullScreen()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.llBottomMenu.getLayoutParams();
            layoutParams.bottomMargin = FontSizeUtils.getNavigationBarHeight();
            binding.llBottomMenu.setLayoutParams(layoutParams);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.llBottomMenu.getLayoutParams();
            layoutParams.bottomMargin = 0;
            binding.llBottomMenu.setLayoutParams(layoutParams);
        }
    }

    private void setupMenuItems() {
        // From KitKat on, the top menu is padded by the status bar height, so its content starts
        // below that bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            binding.topMenu.setPadding(0, FontSizeUtils.getStatusBarHeight(), 0, 0);
        }

        if (menuItems == null) {
            menuItems = new ArrayList<>();
            menuItems.add(new MarkMenuItem());
            menuItems.add(new BookShareMenuItem());
        }
        // Each entry's view is added to the top menu bar and forwards clicks with this activity
        // and the current BookData. Entries are added on every call, so a second call would
        // duplicate them.
        for (final IReadMenu menuItem : menuItems) {
            View view = menuItem.menuItemView(this);
            binding.llTopMenu.addView(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuItem.onMenuItemClick(ReadActivity.this, bookData);
                }
            });
        }
    }

    /**
     * Creates a new adapter and layout manager for each reported list. The click listener is
     * attached only once initListeners has built it.
     */
    private void setupChapterList(List<ChapterInfo> chapterItems) {
        chapterAdapter = new ChapterAdapter(chapterItems);
        if (chapterListener != null) {
            chapterAdapter.setListener(chapterListener);
        }
        categoryLayoutManager = new LinearLayoutManager(this);
        categoryRecyclerView.setAdapter(chapterAdapter);
        categoryRecyclerView.setLayoutManager(categoryLayoutManager);
    }

    /**
     * The label and icon name the mode that a tap will switch to.
     */
    private void updateNightModeButton() {
        if (nightMode) {
            binding.tvNightMode.setText(ResourceUtils.getString(R.string.mode_morning));
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.ic_read_menu_morning);
            binding.tvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            binding.tvNightMode.setText(ResourceUtils.getString(R.string.mode_night));
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.ic_read_menu_night);
            binding.tvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    /**
     * Shows or hides the two menus together, with slide animations. Hiding also hides the page
     * tip, and resets the system UI only when fromCenter is true. Showing always calls
     * showSystemUi.
     */
    private void toggleMenu(boolean fromCenter) {
        initAnimations();

        if (binding.topMenu.getVisibility() == View.VISIBLE) {
            binding.topMenu.startAnimation(topOutAnimation);
            binding.llBottomMenu.startAnimation(bottomOutAnimation);
            binding.topMenu.setVisibility(View.GONE);
            binding.llBottomMenu.setVisibility(View.GONE);
            binding.tvPageTip.setVisibility(View.GONE);
            if (fromCenter) {
                hideSystemUi();
            }
        } else {
            binding.topMenu.setVisibility(View.VISIBLE);
            binding.llBottomMenu.setVisibility(View.VISIBLE);
            binding.topMenu.startAnimation(topInAnimation);
            binding.llBottomMenu.startAnimation(bottomInAnimation);
            showSystemUi();
        }
    }

    /**
     * All four animations are loaded together, so the null check on topInAnimation alone is enough
     * to guard them.
     */
    private void initAnimations() {
        if (topInAnimation == null) {
            topInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
            topOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
            bottomInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
            bottomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);

            topOutAnimation.setDuration(200);
            bottomOutAnimation.setDuration(200);
        }
    }

    /**
     * Inflates the bookmark and catalog pages, titles them "bookmarks" and "catalog", and selects
     * the last page (the catalog) before linking the tab bar to the pager.
     */
    private void initTabs() {
        View bookmarkView = LayoutInflater.from(this).inflate(R.layout.layout_bookmark, null);
        View categoryView = LayoutInflater.from(this).inflate(R.layout.layout_category, null);

        bookmarkRecyclerView = (RecyclerView) bookmarkView.findViewById(R.id.bookmark_recyclerview);
        bookmarkEmptyView = (TextView) bookmarkView.findViewById(R.id.tv_empty_bookmark);
        categoryRecyclerView = (RefreshRecyclerView) categoryView.findViewById(R.id.category_recyclerview);


        ArrayList<String> titles = new ArrayList<>();
        titles.add("书签");
        titles.add("目录");

        List<View> viewList = new ArrayList<>();
        viewList.add(bookmarkView);
        viewList.add(categoryView);
        pagerAdapter = new ViewPagerAdapter(viewList);
        binding.tabVp.setAdapter(pagerAdapter.setTitles(titles));
        binding.tabVp.setCurrentItem(pagerAdapter.getCount() - 1);

        binding.tabLayout.setupWithViewPager(binding.tabVp);

    }

    /**
     * With no marks, only the empty label is shown and any adapter from earlier stays attached.
     */
    private void refreshBookmarks() {
        ArrayList<BookMarkBean> bookMarkList = BookMarkCache.getBookMarks();

        if (bookMarkList != null && bookMarkList.size() > 0) {
            bookmarkAdapter = new BookmarkAdapter(bookMarkList);
            if (bookmarkListener != null) {
                bookmarkAdapter.setListener(bookmarkListener);
            }
            bookmarkLayoutManager = new LinearLayoutManager(this);
            bookmarkRecyclerView.setAdapter(bookmarkAdapter);
            bookmarkRecyclerView.setLayoutManager(bookmarkLayoutManager);

            bookmarkEmptyView.setVisibility(View.GONE);
        } else {
            bookmarkEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Locks to portrait when true, landscape otherwise.
     */
    private void setOrientation(boolean isVertical) {
        if (isVertical) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Resets the system UI flags, then hides the status bar in full-screen mode.
     */
    private void hideSystemUi() {
        StatusBarUtils.resetSystemUi(this);
        if (fullScreen) {
            StatusBarUtils.hideStatusBar(this);
        }
    }

    /**
     * Shows the system bars for the open menus; in full-screen mode they are hidden again straight
     * away.
     */
    private void showSystemUi() {
        StatusBarUtils.showSystemBars(this);
        if (fullScreen) {
            StatusBarUtils.hideSystemBars(this);
        }
    }

    /**
     * Closes at most one layer: the menus first, otherwise the settings dialog. It returns true
     * when it closed one. The system UI is reset in every case.
     */
    private boolean hideMenusIfShown() {
        hideSystemUi();
        if (binding.topMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
        } else if (menuDialog.isShowing()) {
            menuDialog.dismiss();
        } else {
            return false;
        }

        return true;
    }

    /**
     * Scrolls only once the catalog has a layout manager, and only while the list is idle and not
     * in a layout pass. The chapter is placed at the top with offset 0, and stack-from-end is then
     * switched on.
     */
    private void scrollToChapter(int chapterIndex) {
        if (categoryLayoutManager != null && categoryRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && !categoryRecyclerView.isComputingLayout()) {
            categoryLayoutManager.scrollToPositionWithOffset(chapterIndex, 0);
            categoryLayoutManager.setStackFromEnd(true);
        }
    }

    /**
     * Detaches the observer first in case it is still attached, then registers it for each of the
     * three keys without descendants. On any failure the error is logged and the flag stays false,
     * so the next onStart tries again.
     */
    private void registerBrightnessObserver() {
        try {
            if (brightnessObserver != null && !brightnessObserverRegistered) {
                ContentResolver resolver = getContentResolver();

                resolver.unregisterContentObserver(brightnessObserver);
                resolver.registerContentObserver(brightnessModeUri, false, brightnessObserver);
                resolver.registerContentObserver(brightnessUri, false, brightnessObserver);
                resolver.registerContentObserver(autoBrightnessUri, false, brightnessObserver);

                brightnessObserverRegistered = true;
            }
        } catch (Throwable e) {
            Log.e("READACTIVITY", "[jdoe] register mBrightObserver error! " + e);
        }
    }

    private void unregisterBrightnessObserver() {
        try {
            if (brightnessObserver != null && brightnessObserverRegistered) {
                getContentResolver().unregisterContentObserver(brightnessObserver);
                brightnessObserverRegistered = false;
            }
        } catch (Throwable e) {
            Log.e("READACTIVITY", "unregister BrightnessObserver error! " + e);
        }
    }

    /**
     * Adds a mark only when ReadAdPainter reports the page as enabled; otherwise it shows a toast
     * saying the current page cannot take a bookmark. Menus are closed first and the page is
     * redrawn afterwards.
     */
    public void addBookmark() {
        if (pageController != null) {
            if (ReadAdPainter.isEnabled()) {
                hideMenusIfShown();
                pageController.addCurrentBookmark();
                binding.readPage.refreshCurrentPage();
            } else {
                ToastUtils.show("当前页不支持添加书签");
            }
        }
    }

    /**
     * The worker thread only posts the close to the main handler. The drawer therefore closes in a
     * later main-loop turn, not inside the click callback that triggered it.
     */
    private void closeDrawerDelayed() {
        new Thread() {
            @Override
            public void run() {
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        binding.drawerLayout.closeDrawer(Gravity.START);
                    }
                };
                handler.post(run);
            }
        }.start();
    }

    /**
     * Asks the server for this book's auto-buy setting. On a successful response with its flag
     * set, a buy_flag of 0 turns auto-buy on and 1 turns it off, storing the value per book and
     * copying it to ReadAdPainter. A missing or non-string buy_flag counts as 0. Other numbers
     * leave both unchanged, and failures are ignored.
     */
    private void fetchBuyFlag() {
        ReadApi readApi = ApiFactory
                .create(ReadApi.class);
        Call<HttpResult<Object>> bookAutobuyCall = readApi.getBookAutobuy(UserManager.getUserId(), UserManager.getSignature(), ReadingSession.getBookId(), "1");
        bookAutobuyCall.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                HttpResult<Object> result = response.body();
                // body is null for unsuccessful HTTP responses
                if (result != null && result.isFlag()) {
                    // Gson decodes an untyped JSON object into a LinkedTreeMap, which is why the
                    // content is cast to that type.
                    LinkedTreeMap<String, Object> content = (LinkedTreeMap<String, Object>) result.getContent();
                    Object object = content.get("buy_flag");
                    int buy_flag = 0;
                    if (object instanceof String) {
                        buy_flag = Integer.parseInt((String) object);
                    }
                    if (buy_flag == 0) {
                        BookPurchaseStore.getInstance().setAutoBuy(true, ReadingSession.getBookId());
                        ReadAdPainter.setChecked(true);
                    } else if (buy_flag == 1) {
                        BookPurchaseStore.getInstance().setAutoBuy(false, ReadingSession.getBookId());
                        ReadAdPainter.setChecked(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
            }
        });
    }

    /**
     * Picks the banner source: -3 calls showBaiduAd, -1 calls showPangleAd, and any other code
     * loads nothing.
     */
    private void loadAd(int adcoop) {
        switch (adcoop) {
            case -3:
                showBaiduAd();
                break;
            case -1:
                showPangleAd();
                break;
        }
    }

    /**
     * Close icon placed over the banner. A new one is made for each banner and added after the ad
     * view, so it is drawn above it.
     */
    private CloseIconView adPopup;

    private void showBaiduAd() {
        adPopup = new CloseIconView(this, binding.bannerContainer);
        com.baidu.mobads.AdView adView = new com.baidu.mobads.AdView(this, "YOUR_BAIDU_AD_PLACE_ID");
        binding.bannerContainer.setVisibility(View.VISIBLE);
        binding.bannerContainer.removeAllViews();
        binding.bannerContainer.addView(adView);
        binding.bannerContainer.addView(adPopup);
    }

    /**
     * The native ad client is created once and reused; the permission request runs only alongside
     * that first creation.
     */
    private void showPangleAd() {
        if(adNative == null) {
            adNative = AdManagerHolder.getAdManager(this).createAdNative(this);

            AdManagerHolder.getAdManager(this).requestPermissionIfNecessary(this);
        }
        loadBannerAd("YOUR_PANGLE_CODE_ID");
    }

    private void loadBannerAd(String codeId) {
        adPopup = new CloseIconView(this, binding.bannerContainer);
        // Requests a banner with deep links supported and an accepted image size of 600 by 90.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 90)
                .build();

        adNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                // On error the container is hidden only when it has no children, so a banner
                // already on screen stays visible.
                if(binding.bannerContainer.getChildCount() == 0) {
                    binding.bannerContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ad) {
                // A null ad or banner view leaves the container as it was.
                if (ad == null) {
                    return;
                }

                View bannerView = ad.getBannerView();
                if (bannerView == null) {
                    return;
                }

                binding.bannerContainer.setVisibility(View.VISIBLE);
                // Old banner views are removed before the new banner and its close icon are added.
                binding.bannerContainer.removeAllViews();
                binding.bannerContainer.addView(bannerView);
                binding.bannerContainer.addView(adPopup);
                ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }
                });
                // Choosing a dislike reason empties the container. Its visibility and the page's
                // 54 dp bottom margin are left unchanged.
                ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        //用户选择不喜欢原因后，移除广告展示
                        binding.bannerContainer.removeAllViews();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }
}
