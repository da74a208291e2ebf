/*
 * Shows the details screen for one book. It takes the book id from a deep-link query parameter or
 * an intent extra and requests the details with call id -1. When they arrive, onDetailsLoaded
 * fills the header, comments, top-fan row and similar-book grid, then either loads ads or hides
 * the ad areas for VIP users. The loaded bookInfo is state shared by the click handlers: reading,
 * sharing, rewarding, the directory and the bookshelf check it and do nothing until the details
 * exist. Adding to the bookshelf writes a local record, starts a chapter download and then posts
 * to the server.
 */
package com.valvovio.pelvalia.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.adapter.IntroductionCommentAdapter;
import com.valvovio.pelvalia.adapter.ChapterEndAdapter;
import com.valvovio.pelvalia.databinding.ActivityBookDetailsBinding;
import com.valvovio.pelvalia.comment.activity.BaseNetActivity;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.comment.entity.Instances;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.comment.widgets.ui.CommentScrollView;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.customdialog.ChapterDialog;
import com.valvovio.pelvalia.custompopupwindow.CloseIconView;
import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.chapterdownload.manager.ChapterDownloadManager;
import com.valvovio.pelvalia.entity.BaseBookDetail;
import com.valvovio.pelvalia.entity.BookCommentInfo;
import com.valvovio.pelvalia.entity.NewBookRewardInfo;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.entity.BookInfo;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;
import com.valvovio.pelvalia.lib.ui.CircleImageView;
import com.valvovio.pelvalia.lib.utils.DensityUtils;
import com.valvovio.pelvalia.lib.utils.TimeUtils;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.lib.utils.ScreenUtils;
import com.valvovio.pelvalia.lib.utils.ToastUtils;
import com.valvovio.pelvalia.utils.NetworkUtils;
import com.valvovio.pelvalia.reading.data.BookData;
import com.valvovio.pelvalia.reading.db.TextHistoryDao;
import com.valvovio.pelvalia.reading.view.ReadActivity;
import com.valvovio.pelvalia.reading.view.dialog.BookRewardDialog;
import com.valvovio.pelvalia.share.ShareDialog;
import com.valvovio.pelvalia.share.ShareInfo;
import com.valvovio.pelvalia.whole.CBApplication;
import com.pelvalia.advertising.core.AdManagerHolder;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements four callback interfaces so that one instance receives API results, comment-row
 * events, view clicks and head-bar taps.
 */
public class BookDetailsActivity extends BaseNetActivity
        implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, OnViewEventListener, HeadBar.OnHeadBarClickListener {

    /**
     * The only call made through request() uses id -1 and returns a BaseBookDetail, so the result
     * is cast to that type and routed to onDetailsLoaded, which acts on id -1 alone.
     */
    @Override
    public void onApiSuccess(int callId, Object object) {
        onDetailsLoaded(callId, (BaseBookDetail) object);
    }

    /**
     * The comment adapter delivers row events here through the Instances wrapper set up in
     * setupComments; data is the tapped comment.
     */
    @Override
    public void onViewEvent(View v, Object data) {
        openCommentDetail(v, (BookCommentInfo) data);
    }

    /**
     * Created in initBinding; every view on this screen is reached through it.
     */
    ActivityBookDetailsBinding binding;

    private Context context;

    /**
     * Comment list from the details response; when it is empty the comment tip replaces the list.
     */
    private ArrayList<BookCommentInfo> comments;

    private String bookId;

    /**
     * Book id sent with both voice intents in onClick; voiceType decides which screen receives it.
     */
    private String voiceBookId;

    private ArrayList<NewBookRewardInfo> bookFans;

    /**
     * The same list object is handed to similarAdapter, so rotating this list in place changes
     * what the grid shows.
     */
    private ArrayList<CommonBookInfo> similarBooks;

    /**
     * Built on the first share tap and reused afterwards.
     */
    private ShareDialog shareDialog;

    private BookRewardDialog rewardDialog;

    /**
     * Null until the details response arrives; most handlers test it before acting.
     */
    private BookInfo bookInfo;

    /**
     * voiceType is parsed from the response and stays 0 until then, and only values 1 and 2 lead
     * anywhere in onClick.
     */
    private int voiceType, bookType;

    /**
     * Created in initData and used by addToBookshelf to store the local bookshelf record.
     */
    private TextHistoryDao historyDao;

    private IntroductionCommentAdapter commentAdapter;

    private ChapterEndAdapter similarAdapter;

    /**
     * Close icon laid over whichever banner is shown; a new one is built for each banner load.
     */
    private CloseIconView bannerPopup;

    /**
     * Created in onCreate and used by loadBannerAd; loadFeedAd creates its own client instead.
     */
    private TTAdNative adNative;

    /**
     * Inflates the layout through data binding, assigns context for initData and later handlers,
     * and logs an analytics event. It also clears the back icon's background and hides the divider
     * so the head bar starts transparent. The annotation covers setBackground, which needs API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bookdetails);
        context = this;
        MobclickAgent.onEvent(this, "um_bookdetails");
        binding.headBar.findViewById(R.id.ivHeadBack).setBackground(null);
        binding.headBar.findViewById(R.id.line_headbar).setVisibility(View.GONE);
    }

    /**
     * Creates the ad client that banner loads use, then asks for any permissions the ad library
     * needs that have not been granted yet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adNative = AdManagerHolder.getAdManager(this).createAdNative(this);
        AdManagerHolder.getAdManager(this).requestPermissionIfNecessary(this);
    }

    /**
     * A bookid query parameter on the launching URI wins over the "bookid" extra. For example, a
     * link carrying bookid=123 opens book 123 whatever the extras hold. The type extra defaults to
     * 0 and is sent with the request as a string.
     */
    @Override
    protected void initData() {
        Uri uri = getIntent().getData();
        if (uri != null && uri.getQueryParameter("bookid") != null) {
            bookId = uri.getQueryParameter("bookid");
        } else {
            bookId = getIntent().getStringExtra("bookid");
        }
        bookType = getIntent().getIntExtra("type", 0);
        historyDao = new TextHistoryDao(context);
        // Uses call id -1; the response comes back through onApiSuccess to onDetailsLoaded.
        request(-1, ((ApiService) apiService).getBookInfo(UserManager.getUserId(),
                UserManager.getSignature(), bookId, "1",
                String.valueOf(bookType)));
        binding.nestedScrollView.setCommentScrollViewListener(new CommentScrollView.OnScrollListener() {
            // Once the content has scrolled past 190dp, the head bar turns opaque white and shows
            // the title and divider. Above that point it goes back to transparent with no title.
            // Before the details arrive (or when they fail) there is no title to show.
            @Override
            public void onScroll(CommentScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The threshold is converted at the device density, e.g. 190dp is 570px at density
                // 3, so a scroll offset of 571px turns the bar white.
                int headBarHeight = DensityUtils.dp2px(context, 190.0F);
                if (y > headBarHeight) {
                    binding.headBar.setBackgroundColor(Color.WHITE);
                    binding.headBar.setTitle(bookInfo == null ? null : bookInfo.getBook_name());
                    binding.headBar.findViewById(R.id.line_headbar).setVisibility(View.VISIBLE);
                } else {
                    // setBackground exists only from API 16, so on older devices the bar keeps its
                    // last background when scrolling back up.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        binding.headBar.setBackground(null);
                    }
                    binding.headBar.setTitle(null);
                    binding.headBar.findViewById(R.id.line_headbar).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each clickable view shares one listener and onClick tells them apart by id. The month-VIP
     * tip registers itself in bindBookInfo because it is shown only for some books.
     */
    @Override
    protected void initListeners() {
        binding.bookDirectory.setOnClickListener(this);
        binding.ryChange.setOnClickListener(this);
        binding.lyCommentMore.setOnClickListener(this);
        binding.tvReward.setOnClickListener(this);
        binding.lyFans.setOnClickListener(this);
        binding.rbAddBookshelf.setOnClickListener(this);
        binding.rbOfflineDown.setOnClickListener(this);
        binding.rbRead.setOnClickListener(this);
        binding.headBar.setHeadBarListener(this);
        binding.ivVoiceSign.setOnClickListener(this);
        binding.ivCartoonSign.setOnClickListener(this);
    }

    /**
     * Acts only on call id -1. bookInfo must be assigned before bindBookInfo runs, because that
     * method reads the field directly. The voice type is parsed with Integer.parseInt, so a
     * non-numeric value throws NumberFormatException and the remaining sections are not filled.
     */
    public void onDetailsLoaded(int callId, BaseBookDetail baseBookDetail) {
        switch (callId) {
            case -1:
                bookInfo = baseBookDetail.getData();
                voiceType = Integer.parseInt(baseBookDetail.getBook_vc().getVoice().getType());
                voiceBookId = baseBookDetail.getBook_vc().getVoice().getBook_id();
                bindBookInfo();
                setupComments(baseBookDetail);
                setupFans(baseBookDetail);
                setupSimilarBooks(baseBookDetail);
                // Non-VIP users get a banner chosen by the ad-coop value plus a feed ad in
                // lyAdRoot; VIP users get both ad areas hidden.
                if (!UserManager.getUserInfo().isVip()) {
                    loadAd(UserManager.resolveAdCoop());

                    binding.lyAdRoot.setVisibility(View.VISIBLE);

                    loadFeedAd();
                } else {
                    binding.lyAdRoot.setVisibility(View.GONE);
                    binding.bannerContainer.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests one feed ad sized to the screen width by 257px. It uses a fresh ad client rather
     * than adNative. An error leaves lyAdRoot as onDetailsLoaded made it: visible, with whatever
     * it already held.
     */
    private void loadFeedAd() {
        TTAdNative mTTAdNative = AdManagerHolder.getAdManager(this).createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder().setCodeId("FEED_AD_CODE_ID").setSupportDeepLink(true)
                .setImageAcceptedSize(ScreenUtils.getDisplayMetrics().widthPixels, 257).setAdCount(1)
                .build();

        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // The slot asks for a single ad, so only the first item is used.
                TTFeedAd ad = list.get(0);

                // Cleared first so a second load replaces the old ad view instead of stacking
                // under it.
                binding.ivListItemVideo.removeAllViews();

                binding.tvListItemAdTitle.setText(ad.getTitle());
                binding.tvListItemAdDesc.setText(ad.getDescription());

                binding.ivListItemVideo.addView(ad.getAdView());

                List<View> clickViewList = new ArrayList<>();
                clickViewList.add(binding.ivListItemVideo);
                List<View> creativeViewList = new ArrayList<>();
                creativeViewList.add(binding.btnListItemCreative);

                // The video frame is registered as the click area and the button as the creative
                // area, with lyAdRoot as the container the SDK tracks.
                ad.registerViewForInteraction(binding.lyAdRoot, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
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
     * A value of -3 shows the place-id banner, -1 loads a banner through adNative, and any other
     * value loads no banner and leaves the container untouched.
     */
    private void loadAd(int ad_coop_id) {
        switch (ad_coop_id) {
            case -3:
                showBaiduBanner();
                break;
            case -1:
                loadBannerAd("BANNER_AD_CODE_ID");
                break;
        }
    }

    /**
     * The container is shown and cleared, then the ad view is added and the close icon after it,
     * so the icon is drawn over the ad.
     */
    private void showBaiduBanner() {
        bannerPopup = new CloseIconView(this, binding.bannerContainer);

        AdView baiduAdView = new AdView(this, "BAIDU_AD_PLACE_ID");
        binding.bannerContainer.setVisibility(View.VISIBLE);
        binding.bannerContainer.removeAllViews();
        binding.bannerContainer.addView(baiduAdView);
        binding.bannerContainer.addView(bannerPopup);

    }

    /**
     * Lays the similar books out in three columns. The adapter keeps the same list that
     * similarBooks refers to, which rotateSimilarBooks relies on.
     */
    private void setupSimilarBooks(BaseBookDetail baseBookDetail) {
        if (baseBookDetail != null) {
            similarBooks = baseBookDetail.getSimilar_books().getList();
            similarAdapter = new ChapterEndAdapter(context, similarBooks);
            binding.recyclerViewRecommend.setAdapter(similarAdapter);
            binding.recyclerViewRecommend.setLayoutManager(new GridLayoutManager(context, 3));
        }
    }

    /**
     * Shows the comment count in parentheses and parses the score as a float for the star bar. A
     * non-numeric score throws NumberFormatException. An empty list shows the tip and hides the
     * recycler. Otherwise it builds the adapter with bookId and wires row taps back to this
     * activity.
     */
    private void setupComments(BaseBookDetail baseBookDetail) {
        if (baseBookDetail != null) {
            comments = baseBookDetail.getComment().getList();
            binding.commentCount.setText("(" + baseBookDetail.getComment().getCount() + ")");
            binding.starBar.setStarMark(Float.parseFloat(baseBookDetail.getComment().getScore()));
            binding.starBar.refresh();
            binding.tvStarMark.setText(baseBookDetail.getComment().getScore() + "分");
            if (comments.size() == 0) {
                binding.tvEmptyCommentTips.setVisibility(View.VISIBLE);
                binding.recyclerViewComment.setVisibility(View.GONE);
            } else {
                binding.tvEmptyCommentTips.setVisibility(View.GONE);
                binding.recyclerViewComment.setVisibility(View.VISIBLE);
                commentAdapter = new IntroductionCommentAdapter(BookDetailsActivity.this, comments, bookId);
                binding.recyclerViewComment.setAdapter(commentAdapter);
                binding.recyclerViewComment.setLayoutManager(new LinearLayoutManager(BookDetailsActivity.this));
                // Wrapping this activity as the click handler is what routes a row tap to
                // onViewEvent and then to openCommentDetail.
                Instances<BookCommentInfo> instances = new Instances<>(this);
                instances.setOnclick(this);
                commentAdapter.setInstances(instances);
            }

        }
    }

    /**
     * Each fan cell is one third of the screen width and 115dp tall, so three cells fill a row,
     * e.g. 360px wide on a 1080px screen. Only indexes 0, 1 and 2 are added, with crown and rank
     * images in that order. Any later entries are inflated but never attached. Cells are appended
     * to lyReward without clearing it first.
     */
    private void setupFans(BaseBookDetail baseBookDetail) {
        if (baseBookDetail != null) {
            bookFans = baseBookDetail.getBookfans();
            int topThreeWidth = ScreenUtils.getScreenWidth(this) / 3;
            int topThreeHeight = DensityUtils.dp2px(this, 115.0F);
            binding.tvFans.setText("(" + baseBookDetail.getBook_fan_num() + "位粉丝)");
            if (bookFans.size() == 0) {
                binding.tvEmptyRewardTips.setVisibility(View.VISIBLE);
            } else {
                binding.tvEmptyRewardTips.setVisibility(View.GONE);
                for (int i = 0; i < bookFans.size(); i++) {
                    View fansView = LayoutInflater.from(context).inflate(R.layout.item_fans, null);
                    LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(topThreeWidth, topThreeHeight);
                    NewBookRewardInfo fan = bookFans.get(i);
                    //设置粉丝头像
                    ImageLoader.loadImage(fan.getUser_image(),
                            (CircleImageView) fansView.findViewById(R.id.circleImageView));
                    // The amount sits inside a font tag and the text goes through Html.fromHtml,
                    // so only the number is coloured.
                    String chat = "消费<font color='#61b0ff'>" + fan.getScore() + "</font>书币";
                    ((TextView) fansView.findViewById(R.id.month_sign)).setText(Html.fromHtml(chat));
                    switch (i) {
                        case 0:
                            ((ImageView) fansView.findViewById(R.id.crown)).setImageResource(R.mipmap.ic_gold);
                            ((ImageView) fansView.findViewById(R.id.underimage)).setImageResource(R.mipmap.icon_first);
                            fansView.setLayoutParams(rLayoutParams);
                            binding.lyReward.addView(fansView);
                            break;
                        case 1:
                            ((ImageView) fansView.findViewById(R.id.crown)).setImageResource(R.mipmap.ic_silver);
                            ((ImageView) fansView.findViewById(R.id.underimage)).setImageResource(R.mipmap.icon_second);
                            fansView.setLayoutParams(rLayoutParams);
                            binding.lyReward.addView(fansView);
                            break;
                        case 2:
                            ((ImageView) fansView.findViewById(R.id.crown)).setImageResource(R.mipmap.ic_copper);
                            ((ImageView) fansView.findViewById(R.id.underimage)).setImageResource(R.mipmap.icon_third);
                            fansView.setLayoutParams(rLayoutParams);
                            binding.lyReward.addView(fansView);
                            break;
                    }
                }
            }
        }
    }


    /**
     * Reads bookInfo without a null check, so it runs only after the details are stored.
     */
    private void bindBookInfo() {
        binding.tvBookName.setText(bookInfo.getBook_name());
        binding.tvBookAuthor.setText(context.getString(R.string.third_bookstatus, bookInfo.getAuthor_name(), bookInfo.getCategory_name()));
        binding.tvBookWordCount.setText(bookInfo.getWords_count() + "字");
        binding.expandableText.setText(bookInfo.getDescription());
        ImageLoader.loadImage(bookInfo.getCover_url(), binding.ivBookCover);
        //最新章节
        binding.currentChapter.setText(bookInfo.getLast_update_chapter_name());
        // Right padding of 50px on the head bar's right-side view.
        binding.headBar.findViewById(R.id.tvHeadRight).setPadding(0, 0, 50, 0);
        //免费、终免倒计时
        if (0 == bookInfo.getOff_time()) {
            if (!bookInfo.getIs_free().equals("false")) {
                binding.lyFreeTips.setVisibility(View.VISIBLE);
                binding.countdownFree.start(Long.valueOf(bookInfo.getIs_free()) * 1000);
            } else if (!bookInfo.getNearing_free().equals("false")) {
                binding.lyWillFreeTips.setVisibility(View.VISIBLE);
                binding.countdownWillFree.start(Long.valueOf(bookInfo.getNearing_free()) * 1000);
            }
        } else {
            binding.lyFreeTips.setVisibility(View.VISIBLE);
            binding.countdownFree.start(Long.valueOf(bookInfo.getOff_time()));
            binding.tvFreeSign.setText("距离下架还有");
            binding.tvFreeSign.setCompoundDrawables(null, null, null, null);
        }
        //月度精品
        if (bookInfo.getMonth_vip().equals("1")) {
            if (CBApplication.getmUserInfo().getVip_type().equals("false")) {
                binding.tvMonthVipTips.setVisibility(View.VISIBLE);
                binding.tvMonthVipTips.setText(NetworkUtils.highlight(getString(R.string.month_vip_book_go), 7, getString(R.string.month_vip_book_go).length()));
                binding.tvMonthVipTips.setOnClickListener(this);
            }
            binding.ivBookMonthSign.setVisibility(View.VISIBLE);
        }
        // Unfinished books show a relative time parsed from the "yyyy-MM-dd HH:mm:ss" pattern. A
        // parse failure prints the stack trace and leaves updateTime unchanged.
        if (bookInfo.getIs_finish()) {
            binding.text2.setText("已完结");
        } else {
            binding.text2.setText("连载至");
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = simpleDateFormat.parse(bookInfo.getLast_update_chapter_date());
                String timeago = TimeUtils.getTimeAgo(context, date);
                binding.updateTime.setText(timeago);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        //书架
        if (bookInfo.getIs_collection()) {
            binding.rbAddBookshelf.setText("已在书架");
            binding.rbAddBookshelf.setEnabled(false);
        } else {
            binding.rbAddBookshelf.setText("加入书架");
        }
    }


    /**
     * The title appears only when the app bar is fully collapsed, i.e. the offset's magnitude
     * equals the total scroll range. For example, with a range of 300 an offset of -300 shows the
     * title and -299 clears it. Before the details arrive the title is left alone.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            binding.headBar.findViewById(R.id.ivHeadBack).setBackground(null);
        }
        if (bookInfo != null) {
            if (Math.abs(i) == Math.abs(appBarLayout.getTotalScrollRange())) {
                binding.headBar.setTitle(bookInfo.getBook_name());
            } else {
                binding.headBar.setTitle("");
            }
        }
    }

    /**
     * Each branch is chosen by the clicked view's id. Views with no matching case are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_read:
                MobclickAgent.onEvent(this, "um_event_bookdetail_read");
                readBook();
                break;
            // Opens the month-VIP screen through an implicit action when logged in; otherwise
            // shows a toast and opens the login action instead.
            case R.id.tv_monthviptips:
                if (CBApplication.isLogin())
                    startActivity(new Intent("android.intent.action.fylook_mine_month"));
                else {
                    ToastUtils.show(getString(R.string.must_login_tips2));
                    startActivity(new Intent("android.intent.action.fylook_login"));
                }
                break;
            case R.id.rb_offlinedown:
                // Built once from bookInfo (once the details are loaded) and reused on later taps.
                if (bookInfo == null) break;
                if (null == shareDialog) {
                    // The book id and name fill the string resources for the content, title and
                    // target URL; the image is the cover URL and the type is 4.
                    String sharebookId = String.valueOf(bookInfo.getBook_id());
                    String shareName = bookInfo.getBook_name();
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setContent(getString(R.string.share_bookinfo, shareName, sharebookId));
                    shareInfo.setImageUrl(bookInfo.getCover_url());
                    shareInfo.setTitle(getString(R.string.share_bookname, shareName));
                    shareInfo.setTargetUrl(getString(R.string.share_bookurl, sharebookId));
                    shareInfo.setSiteName("书香阅读");
                    shareInfo.setSiteUrl("https://m.novel.example/");
                    shareInfo.setType(4);
                    shareDialog = new ShareDialog(context, shareInfo);
                }
                shareDialog.show();
                break;
            case R.id.rb_addbookshelf:
                addToBookshelf();
                break;
            // The directory screen receives the chapter count as a string, along with the id, name
            // and finished flag.
            case R.id.bookdirectory:
                if (bookInfo == null) break;
                Intent intent = new Intent(BookDetailsActivity.this, BookDirectoryActivity.class);
                intent.putExtra("chapterInfo", String.valueOf(bookInfo.getChapter_count()));
                intent.putExtra("bookid", bookId);
                intent.putExtra("bookname", bookInfo.getBook_name());
                intent.putExtra("isfinish", bookInfo.getIs_finish());
                startActivity(intent);
                break;
            // Type 1 and type 2 open different voice screens with voiceBookId; any other value,
            // including 0 before the details arrive, does nothing.
            case R.id.iv_voice_sign:
                if (voiceType == 1) {
                    startActivity(new Intent("android.intent.action.fylook_voice_datail").putExtra("bookid", voiceBookId));
                } else if (voiceType == 2) {
                    startActivity(new Intent("android.intent.action.fylook_voice_more").putExtra("bookid", voiceBookId));
                }
                break;
            case R.id.iv_cartoon_sign:
                startActivity(new Intent("android.intent.action.fylook_comic_detail").putExtra("bookid", bookId));
                break;
            // Comment list, fans and comic screens need only bookId, so they open even before the
            // details load.
            case R.id.ly_commentmore:
                Intent i = new Intent(context, BookCommentActivity.class);
                i.putExtra("bookid", bookId);
                startActivity(i);
                break;
            case R.id.ly_fans:
                startActivity(new Intent(this, CheckBookRewardActivity.class).putExtra("bookid", bookId));
                break;
            // Built once from the bookInfo present at the first tap, then shown again on later
            // taps.
            case R.id.tv_reward:
                if (bookInfo != null) {
                    if (rewardDialog == null) {
                        rewardDialog = new BookRewardDialog(context, bookInfo);
                    }
                    rewardDialog.show();
                }
                break;
            case R.id.ry_change:
                // The rotation changes the list in place, so the adapter only needs to be told to
                // redraw. Before the details arrive there is nothing to rotate.
                if (similarAdapter == null) break;
                rotateSimilarBooks(similarBooks);
                similarAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Dismisses any chapter dialog and drops the reference when the screen pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (chapterDialog != null) {
            chapterDialog.dismiss();
            chapterDialog = null;
        }
    }

    private ChapterDialog chapterDialog;

    /**
     * If local history has a record for this book id, reading resumes from it. Otherwise a new
     * BookData is built whose last-read chapter is the book's first chapter. Nothing happens
     * before the details load.
     */
    private void readBook() {
        if (bookInfo != null) {
            TextHistoryDao historyDao = new TextHistoryDao(this);
            BookData data = historyDao.getTextHistoryInfo(bookId);
            if (data == null) {
                data = new BookData();
                data.setBook_id(bookInfo.getBook_id());
                data.setBook_name(bookInfo.getBook_name());
                data.setCover_url(bookInfo.getCover_url());
                data.setAll_chapter(bookInfo.getChapter_count());
                data.setLast_update_chapter_id(bookInfo.getLast_update_chapter_id());
                data.setLast_read_chapter_id(bookInfo.getFirst_chapter_id());
                data.setLast_read_chapter_name(bookInfo.getFirst_chapter_name());
            }
            ReadActivity.start(this, data);
        }
    }

    /**
     * Builds a bookshelf record at the book's start: first chapter, start word 0, chapter index 0,
     * surplus 0, and the current time as the update date. It stores the record locally as a
     * one-element list and starts the chapter download. Only then does it post the add to the
     * server.
     */
    private void addToBookshelf() {
        if (bookInfo != null) {
            BookData data = new BookData();
            data.setBook_id(bookInfo.getBook_id());
            data.setBook_name(bookInfo.getBook_name());
            data.setAuthor_name(bookInfo.getAuthor_name());
            data.setLast_update_chapter_id(bookInfo.getLast_update_chapter_id());
            data.setLast_update_chapter_name(bookInfo.getLast_update_chapter_name());
            data.setCover_url(bookInfo.getCover_url());
            data.setLast_read_chapter_id(bookInfo.getFirst_chapter_id());
            data.setStart_word(0);
            data.setCindex(0);
            data.setAll_chapter(bookInfo.getChapter_count());
            data.setSurplus(0);
            data.setLast_update_chapter_date(new Date());
            data.setIs_recommend(bookInfo.getIs_recommend());
            data.setMonth_vip(bookInfo.getMonth_vip());
            // The finished flag is stored as the string form of the status value.
            data.setIs_finish(String.valueOf(bookInfo.getStatus()));
            ArrayList<BookData> bookList = new ArrayList<>();
            bookList.add(data);
            historyDao.addBookListInfo(bookList);
            // The download starts at the book's first chapter; the request below sends its id.
            ChapterDownloadManager.getInstance().init(context);
            ChapterDownloadManager.getInstance().downloadBook(bookInfo, 1, null);
        }
        // details not loaded yet: nothing to add
        if (bookInfo == null) {
            return;
        }
        // The server call sends the first chapter id and "1" along with the user credentials.
        Call<HttpResult<Object>> call = ((ApiService) apiService).addBookshelf(UserManager.getUserId(),
                UserManager.getSignature(), bookId, String.valueOf(bookInfo.getFirst_chapter_id()), "1");
        call.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                // Retrofit calls onResponse for any HTTP reply, including error statuses, so the
                // button is relabelled and disabled for those too. A network failure reaches
                // onFailure and leaves the button as it was.
                binding.rbAddBookshelf.setText(getString(R.string.tv_inbookshelf));
                binding.rbAddBookshelf.setEnabled(false);
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {

            }
        });
    }

    /**
     * Each pass removes the head and appends it at the tail, so n passes rotate the list left by
     * n, where n is the adapter's item count. For example, a count of 3 turns [A,B,C,D,E,F] into
     * [D,E,F,A,B,C]. The cast is unchecked, and the list must support remove and add.
     */
    public void rotateSimilarBooks(List<?> list) {
        List<Object> tempList = (List<Object>) list;
        LinkedList<Object> temp = new LinkedList<>();
        for (int i = 0; i < similarAdapter.getItemCount(); i++) {
            temp.add(tempList.get(0));
            tempList.remove(0);
            // temp.get(i) is the element added to temp just above in this same pass, i.e. the
            // removed head.
            tempList.add(temp.get(i));
        }
    }

    /**
     * Back on the head bar closes this screen.
     */
    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * Logs an analytics event and sends the tapped comment's id under the "bookid" extra key.
     */
    public void openCommentDetail(View view, BookCommentInfo bookCommentInfo) {
        MobclickAgent.onEvent(this, "um_event_detail_comment");
        Intent intent = new Intent(this, BookCommentDetailActivity.class);
        intent.putExtra("bookid", bookCommentInfo.getComment_id());
        startActivity(intent);
    }

    /**
     * Requests a 600 by 90 banner through adNative. An error clears and hides the container. A
     * null ad or null view leaves the container as it is. On success the container is shown and
     * cleared, the banner and then the close icon are added, and the scroll view returns to the
     * top.
     */
    private void loadBannerAd(String codeId) {
        bannerPopup = new CloseIconView(this, binding.bannerContainer);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 90)
                .build();

        adNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int i, String s) {
                binding.bannerContainer.removeAllViews();
                binding.bannerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ttBannerAd) {
                // Both checks return before the container is touched, so an empty result keeps
                // whatever was there before.
                if (ttBannerAd == null) return;

                View bannerView = ttBannerAd.getBannerView();
                if (bannerView == null) return;

                binding.bannerContainer.setVisibility(View.VISIBLE);
                binding.bannerContainer.removeAllViews();
                binding.bannerContainer.addView(bannerView);

                binding.bannerContainer.addView(bannerPopup);

                binding.nestedScrollView.scrollTo(0, 0);

                ttBannerAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {

                    }

                    @Override
                    public void onAdShow(View view, int i) {

                    }
                });

                //在banner中显示网盟提供的dislike icon
                ttBannerAd.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                    // Picking a dislike reason hides the container but leaves its views in place.
                    @Override
                    public void onSelected(int position, String value) {
                        //用户选择不喜欢原因后，移除广告展示
                        binding.bannerContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancel() {}
                });
            }
        });
    }
}
