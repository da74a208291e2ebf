/*
 * Runs the account tab: it fetches the current user's profile, stores it application-wide and
 * redraws the header, VIP badge, unread count, balance and login-dependent sections, then shows a
 * feed ad for non-VIP users. A refresh is a network request through loadData whose success passes
 * through onApiSuccess, then onUserInfoLoaded, then updateUserInfoView. It is triggered on resume
 * while visible and whenever the fragment is un-hidden, while initData draws from whatever profile
 * is already cached. onClick routes the tab's entries to screens by intent action and sends guests
 * to the login screen for entries that need an account.
 */
package com.valvovio.pelvalia.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.baidu.mobad.nativevideo.BaiduVideoResponse;
import com.baidu.mobads.component.VideoPlayCallback;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.api.UserApi;
import com.valvovio.pelvalia.reading.utils.BookFileUtils;
import com.valvovio.pelvalia.comment.base.BaseApiFragment;
import com.valvovio.pelvalia.databinding.FragmentAccountBinding;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.entity.UserInfo;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.utils.NetworkUtils;
import com.valvovio.pelvalia.lib.utils.ScreenUtils;
import com.valvovio.pelvalia.lib.utils.ToastUtils;
import com.valvovio.pelvalia.my.activity.MineBuyActivity;
import com.valvovio.pelvalia.my.activity.RechargeRecordActivity;
import com.valvovio.pelvalia.whole.CBApplication;
import com.pelvalia.advertising.core.AdManagerHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AccountFragment extends BaseApiFragment implements View.OnClickListener{

    /**
     * Optional callback told each time the user views are redrawn; null means nobody is notified.
     */
    RefreshListener refreshListener;

    /**
     * Read by videoPlayCallback, which skips every forwarding call while this is null.
     */
    private BaiduVideoResponse videoResponse;

    /**
     * Casts any successful result to UserInfo; the only request this class issues is the profile
     * request in loadData.
     */
    @Override
    public void onApiSuccess(int i, Object data) {
        onUserInfoLoaded(i, (UserInfo) data);
    }

    public interface RefreshListener {
        void refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isVisible()) {
            refreshData();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            refreshData();
        }
    }

    /**
     * Draws most fields from CBApplication's profile but the unread count from UserManager's, so
     * both must hold a user object before this is called.
     */
    private void updateUserInfoView(){
        // Vip types "1" and "2" both show the icon_vipmonth0 badge; any other value shows
        // icon_vipmonth1.
        if(CBApplication.getmUserInfo().getVip_type().equals("1")){
            ((FragmentAccountBinding) binding).ivVipMonth.setImageResource(R.mipmap.icon_vipmonth0);
        }else if(CBApplication.getmUserInfo().getVip_type().equals("2")){
            ((FragmentAccountBinding) binding).ivVipMonth.setImageResource(R.mipmap.icon_vipmonth0);
        }else{
            ((FragmentAccountBinding) binding).ivVipMonth.setImageResource(R.mipmap.icon_vipmonth1);
        }

        // The unread count arrives as a string and must be a decimal integer, or parseInt throws
        // NumberFormatException; zero or a negative count hides the badge.
        int news_dis_read = Integer.parseInt(UserManager.getUserInfo().getNews_dis_read());
        if (news_dis_read > 0) {
            ((FragmentAccountBinding) binding).tvNewsCount.setText(news_dis_read+"");
            ((FragmentAccountBinding) binding).tvNewsCount.setVisibility(View.VISIBLE);
        } else {
            ((FragmentAccountBinding) binding).tvNewsCount.setVisibility(View.GONE);
        }
        // The listener is notified on every redraw, whether or not any value changed.
        if (null != refreshListener) {
            refreshListener.refresh();
        }

        ((FragmentAccountBinding) binding).tvUserId.setText(getString(R.string.userid_text,CBApplication.getCurrentUserId()));
        ((FragmentAccountBinding) binding).tvUserName.setText(CBApplication.getmUserInfo().getUser_name());
        // Loads the avatar. The next statement colours characters 0 up to money-length+3 of the
        // formatted balance text; for example, money 25 gives "25" (length 2) and the span 0..5.
        ImageLoader.loadImage(CBApplication.getmUserInfo().getUser_image(),
                ((FragmentAccountBinding) binding).ivUserImage);
        ((FragmentAccountBinding) binding).tvPresentMoney.setText(NetworkUtils.getColorSpannable(ContextCompat.getColor(getActivity(),R.color.fourthtext_bg),
                getString(R.string.presentmoney_text,String.valueOf(CBApplication.getmUserInfo().getMoney())),0,String.valueOf(CBApplication.getmUserInfo().getMoney()).length()+3));
        // Login state decides between the logged-in block with balance and the not-logged-in
        // prompt; the views above are filled either way.
        if (CBApplication.isLogin()) {
            ((FragmentAccountBinding) binding).lyLoggedIn.setVisibility(View.VISIBLE);
            ((FragmentAccountBinding) binding).tvNotLogin.setVisibility(View.GONE);
            ((FragmentAccountBinding) binding).tvPresentMoney.setVisibility(View.VISIBLE);
        } else {
            ((FragmentAccountBinding) binding).lyLoggedIn.setVisibility(View.GONE);
            ((FragmentAccountBinding) binding).tvNotLogin.setVisibility(View.VISIBLE);
            ((FragmentAccountBinding) binding).tvPresentMoney.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        // Requests the current user's profile with tag -2 and false as executeRequest's last
        // argument; the result lands in onApiSuccess.
        executeRequest(-2, ((UserApi) api).getUserInfo(CBApplication.getCurrentUserId(), CBApplication.getMd5UserSignKey(), "1","4.0"), false);
    }

    public void setRefreshListener(RefreshListener messageListener) {
        this.refreshListener = messageListener;
    }

    /**
     * Public entry point that re-runs loadData; onResume and onHiddenChanged go through it.
     */
    public void refreshData() {
        loadData();
    }

    /**
     * Stores the fresh profile in CBApplication before redrawing so updateUserInfoView reads it;
     * the VIP check then reads UserManager's profile, which this method does not set.
     */
    public void onUserInfoLoaded(int flag, UserInfo userinfodata) {
        CBApplication.setmUserInfo(userinfodata);
        updateUserInfoView();

        //加载广告
        if (!UserManager.getUserInfo().isVip()){
            ((FragmentAccountBinding) binding).lyAd.setVisibility(View.VISIBLE);
            // Runs on every successful profile load for a non-VIP user, so each refresh requests a
            // new ad.
            loadFeedAd();
        } else {
            ((FragmentAccountBinding) binding).lyAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Messages, recharge and my-messages show a tip and open login for guests, and profile
        // edit opens login without a tip. The other entries open their screens directly, some
        // after logging an analytics event.
        switch (v.getId()) {
            case R.id.ly_title_news:
                MobclickAgent.onEvent(getActivity(), "um_mine_message");
                if (CBApplication.isLogin()) {
                    startActionPage("android.intent.action.fylook_message");
                }else{
                    ToastUtils.show(getString(R.string.must_login_tips3));
                    startActionPage("android.intent.action.fylook_login");
                }
                break;
            case R.id.ivSetting:
                Intent intent1 = new Intent("android.intent.action.fylook_setting");
                intent1.putExtra("localbookpath",
                BookFileUtils.getBookDirectory());
                startActivity(intent1);
                break;
            case R.id.loUser1:
                if (CBApplication.isLogin()) {
                    // 已登录
                    startActionPage("android.intent.action.fylook_edit_userinfo");
                } else {
                    startActionPage("android.intent.action.fylook_login");
                }
                break;
            case R.id.loRecharge:
                MobclickAgent.onEvent(getActivity(), "um_mine_account");
                if (CBApplication.isLogin()) {
                    // 已登录
                    startActionPage("android.intent.action.fylook_recharge");
                }  else {
                    ToastUtils.show(getString(R.string.must_login_tips1));
                    startActionPage("android.intent.action.fylook_login");
                }
                break;
            case R.id.cb_recharge:
                MobclickAgent.onEvent(getActivity(), "um_mine_cb_recharge");
                Intent intent=new Intent("android.intent.action.fylook_recharge_way");
                startActivity(intent);
                break;
            case R.id.tvMonth1:
                MobclickAgent.onEvent(getActivity(), "um_mine_month");
                Intent intent3 =new Intent("android.intent.action.fylook_mine_month");
                getActivity().startActivity(intent3);
                break;
            case R.id.ly_mymessage:
                if (CBApplication.isLogin()) {
                    startActionPage("android.intent.action.fylook_mine_message");
                } else {
                    ToastUtils.show(getString(R.string.must_login_tips3));
                    startActionPage("android.intent.action.fylook_login");
                }
                break;
            case R.id.tv_payrecord:
                startActionPage("android.intent.action.fylook_payrecord");
                break;
            case R.id.tv_recharge_record:
                RechargeRecordActivity.start(getActivity());
                break;
            case R.id.tv_mine_buy:
                MineBuyActivity.start(getActivity());
                break;

            case R.id.tv_readhobby:
                MobclickAgent.onEvent(getActivity(), "um_mine_personality_setting");
                Intent intent2 = new Intent("android.intent.action.fylook_preference");
                // Started from the host activity with request code 1, so the result goes to that
                // activity's onActivityResult rather than this fragment's; when offline a toast is
                // shown instead.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    getActivity().startActivityForResult(intent2, 1);
                } else {
                    ToastUtils.show("网络连接不可用，请稍后再试");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Starts a screen by implicit intent action from the host activity; getActivity() must be
     * non-null, so call this only while the fragment is attached.
     */
    private void startActionPage(String action) {
        Intent intent = new Intent(action);
        getActivity().startActivity(intent);
    }

    @Override
    public int getListType() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account;
    }

    /**
     * Each view registered here is handled by a case in onClick; a new clickable view needs both a
     * registration and a case.
     */
    @Override
    protected void initView() {
        ((FragmentAccountBinding) binding).tvMonth1.setOnClickListener(this);
        ((FragmentAccountBinding) binding).loRecharge.setOnClickListener(this);
        ((FragmentAccountBinding) binding).loUser1.setOnClickListener(this);
        ((FragmentAccountBinding) binding).ivSetting.setOnClickListener(this);
        ((FragmentAccountBinding) binding).lyTitleNews.setOnClickListener(this);
        ((FragmentAccountBinding) binding).lyMymessage.setOnClickListener(this);
        ((FragmentAccountBinding) binding).tvReadhobby.setOnClickListener(this);
        ((FragmentAccountBinding) binding).cbRecharge.setOnClickListener(this);
        ((FragmentAccountBinding) binding).tvPayrecord.setOnClickListener(this);
        ((FragmentAccountBinding) binding).tvRechargeRecord.setOnClickListener(this);
        ((FragmentAccountBinding) binding).tvMineBuy.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        updateUserInfoView();

    }


    /**
     * Requests one feed ad sized to the screen width and 257px tall and fills lyAd with it on
     * success; errors are ignored, which leaves the container as it was.
     */
    private void loadFeedAd(){

        TTAdNative mTTAdNative= AdManagerHolder.getAdManager(getActivity()).createAdNative(getActivity());
//创建广告请求参数AdSlot

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(ScreenUtils.getDisplayMetrics().widthPixels, 257)
                .setAdCount(1)
                .build();
//调用feed广告异步请求接口
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {

                // The slot asks for one ad, so only the first is used. removeAllViews runs first
                // so repeated loads do not stack ad views in the container.
                final TTFeedAd ad = ads.get(0);
                ((FragmentAccountBinding) binding).flAdContainer.removeAllViews();
                ((FragmentAccountBinding) binding).tvAdTitle.setText(ad.getTitle());
                ((FragmentAccountBinding) binding).tvAdDescription.setText(ad.getDescription());
                ((FragmentAccountBinding) binding).flAdContainer.addView(ad.getAdView());
                // Clicks on flAdContainer are registered as ordinary ad clicks and adCreativeView
                // as the creative click target, both within lyAd.
                List<View> clickViewList = new ArrayList<>();
                clickViewList.add(((FragmentAccountBinding) binding).flAdContainer);
                List<View> creativeViewList = new ArrayList<>();
                creativeViewList.add(((FragmentAccountBinding) binding).adCreativeView);
//设置监听
                ad.registerViewForInteraction(((FragmentAccountBinding) binding).lyAd, clickViewList, creativeViewList,
                        new TTNativeAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, TTNativeAd ad) {
                            }

                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ad) {
                            }

                            @Override
                            public void onAdShow(TTNativeAd ad) {
                            }
                        });
            }
        });


    }

   /**
    * Forwards start, close, completion, error, full-screen and ad-click events to videoResponse
    * when it is set; the other player events do nothing.
    */
   private VideoPlayCallback videoPlayCallback = new VideoPlayCallback() {
       @Override
       public void onPreparing() {

       }

       @Override
       public void onPrepared(MediaPlayer mediaPlayer) {

       }

       @Override
       public void onSeekComplete(MediaPlayer mediaPlayer) {

       }

       @Override
       public void onStart() {
           if (videoResponse != null) {
               videoResponse.a(getActivity());
           }
       }

       @Override
       public void onCloseVideo(int currentPlayPos) {
           if (videoResponse != null) {
               videoResponse.a(getActivity(), currentPlayPos);
           }
       }

       @Override
       public void onPause(int currentPlayPos) {

       }

       @Override
       public void onStop() {

       }

       @Override
       public void onCompletion(MediaPlayer mediaPlayer) {
           if (videoResponse != null) {
               videoResponse.b(getActivity());
           }
       }

       @Override
       public void onError(MediaPlayer mediaPlayer, int what, int extra) {
           if (videoResponse != null) {
               videoResponse.a(getActivity(), what, extra);
           }
       }

       @Override
       public void onFullScreen(int currentPlayPos) {
           if (videoResponse != null) {
               videoResponse.b(getActivity(), currentPlayPos);
           }
       }

       @Override
       public void onAttach() {

       }

       @Override
       public void onDetach() {

       }

       @Override
       public void onRelease() {

       }

       @Override
       public void onClickAd() {
           if (videoResponse != null) {
               videoResponse.c(getActivity());
           }
       }
   };

}
