/*
 * Builds the monthly-membership page: a header with the current user's avatar, name and membership
 * state, and four recommendation slots filled from one getMonthVip request. initData creates the
 * shared recommends list and starts the first load with flag -1. Pull-to-refresh and a tap on the
 * network-error view send the same request with flag -4. Each response goes through onApiSuccess
 * to onDataLoaded, which turns items 0 to 3 into child fragments and then shows the content. The
 * header is filled from CBApplication's user info when the view is set up.
 */
package com.valvovio.pelvalia.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.activity.LoginActivity;
import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.comment.base.BaseApiFragment;
import com.valvovio.pelvalia.databinding.MonthlyBinding;
import com.valvovio.pelvalia.entity.BookRecommendIndex;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.utils.DensityUtils;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.utils.NetworkUtils;
import com.valvovio.pelvalia.lib.utils.ToastUtils;
import com.valvovio.pelvalia.recomment.lib.BaseRecommendFragment;
import com.valvovio.pelvalia.recomment.lib.BookRecommendData;
import com.valvovio.pelvalia.recomment.lib.RecommendFactory;
import com.valvovio.pelvalia.whole.CBApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;

public class MonthlyFragment extends BaseApiFragment
        implements View.OnClickListener {
    /**
     * Holds the items of the response in server order. Indexes 0 to 3 feed the first to fourth
     * slot, so the list needs at least four items when the bind methods run.
     */
    private LinkedList<BookRecommendData> recommends;

    /**
     * The result is cast without a check, so any other payload throws ClassCastException.
     * onDataLoaded treats requestId as the -1 or -4 flag.
     */
    @Override
    public void onApiSuccess(int requestId, Object t) {
        onDataLoaded(requestId, (BookRecommendIndex) t);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_month;
    }

    @Override
    protected void initData() {
        recommends = new LinkedList<>();
        loadData();
    }

    @Override
    protected void initView() {

        ((MonthlyBinding) binding).swipeRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        ((MonthlyBinding) binding).swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // This reads the user info as it is now. A pull-to-refresh reloads the slots but does not
        // call it again.
        refreshUserInfo();
        ((MonthlyBinding) binding).swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        ((MonthlyBinding) binding).neterror.setOnClickListener(this);
    }

    @Override
    protected void reportEvent() {
        MobclickAgent.onEvent(getActivity(), "um_event_bookstore_monthly");
    }

    @Override
    public int getPageId() {
        return 0;
    }


    /**
     * Both views stay hidden until a response calls showContentView, so nothing is shown during
     * the first request. It touches binding, so the view must already be inflated.
     */
    protected void loadData() {
        hideContentAndErrorViews();
        requestData();
    }

    // Request flag -1: first load
    private void requestData() {
        requestApi(-1, ((ApiService) apiService)
                .getMonthVip(UserManager.getUserId(), UserManager.getSignature(), "1", "4.0"), true);
    }

    /**
     * Flags other than -1 and -4 are ignored. For -1 the items are appended to recommends, and for
     * -4 the list is cleared first. A response with fewer than four items makes recommends.get
     * throw IndexOutOfBoundsException.
     */
    public void onDataLoaded(int flag, BookRecommendIndex t) {
        switch (flag) {
            case -1:
                recommends.addAll(t.getData().getList());
                bindFirstRecommend();
                bindSecondRecommend();
                bindThirdRecommend();
                bindFourthRecommend();
                showContentView();
                break;
            case -4:
                // Without clearing, the new items would follow the old ones, and get(0) to get(3)
                // would still return the earlier response.
                recommends.clear();
                recommends.addAll(t.getData().getList());
                bindFirstRecommend();
                bindSecondRecommend();
                bindThirdRecommend();
                bindFourthRecommend();
                ((MonthlyBinding) binding).swipeRefresh.setRefreshing(false);
                showContentView();
                break;
        }
    }

    public void showContentView() {
        ((MonthlyBinding) binding).lyContent.setVisibility(View.VISIBLE);
        ((MonthlyBinding) binding).neterror.setVisibility(View.GONE);
    }

    public void hideContentAndErrorViews() {
        ((MonthlyBinding) binding).lyContent.setVisibility(View.GONE);
        ((MonthlyBinding) binding).neterror.setVisibility(View.GONE);
    }

    // Request flag -4: pull-to-refresh
    private void refreshData() {
        // Unlike requestData, this keeps the current slots visible until new ones replace them.
        // The network-error retry hides the views itself before calling it.
        requestApi(-4, ((ApiService) apiService)
                .getMonthVip(UserManager.getUserId(), UserManager.getSignature(), "1", "4.0"), false);
    }


    /**
     * If the item has no book list, the slot keeps the fragment it already held. The slots are
     * this fragment's children; a response arriving after the state was saved still fills them.
     */
    private void bindFirstRecommend() {
        BookRecommendData bookRecommendData = recommends.get(0);
        // The type is set on the item before RecommendFactory.create reads it. replace removes the
        // fragment the container held, so repeated loads never stack fragments in a slot.
        bookRecommendData.setUi_type(1005);
        if (bookRecommendData.getBooklist() != null) {
            BaseRecommendFragment mCurrentFragment = RecommendFactory.create(bookRecommendData);
            FragmentTransaction transition = getChildFragmentManager().beginTransaction();
            transition.replace(R.id.item_first_bookrecommend, mCurrentFragment);
            transition.commitAllowingStateLoss();
        }
    }


    private void bindSecondRecommend() {
        BookRecommendData bookRecommendData = recommends.get(1);
        bookRecommendData.setUi_type(1004);
        if (bookRecommendData.getBooklist() != null) {
            BaseRecommendFragment mCurrentFragment = RecommendFactory.create(bookRecommendData);
            FragmentTransaction transition = getChildFragmentManager().beginTransaction();
            transition.replace(R.id.item_second_bookrecommend, mCurrentFragment);
            transition.commitAllowingStateLoss();
        }
    }

    private void bindThirdRecommend() {
        BookRecommendData bookRecommendData = recommends.get(2);
        bookRecommendData.setUi_type(1004);
        if (bookRecommendData.getBooklist() != null) {
            BaseRecommendFragment mCurrentFragment = RecommendFactory.create(bookRecommendData);
            FragmentTransaction transition = getChildFragmentManager().beginTransaction();
            transition.replace(R.id.item_third_bookrecommend, mCurrentFragment);
            transition.commitAllowingStateLoss();
        }
    }

    /**
     * The container here is item_fourth_recommend, without the book prefix the other three slots
     * use.
     */
    private void bindFourthRecommend() {
        BookRecommendData bookRecommendData = recommends.get(3);
        bookRecommendData.setUi_type(1001);
        if (bookRecommendData.getBooklist() != null) {
            BaseRecommendFragment mCurrentFragment = RecommendFactory.create(bookRecommendData);
            FragmentTransaction transition = getChildFragmentManager().beginTransaction();
            transition.replace(R.id.item_fourth_recommend, mCurrentFragment);
            transition.commitAllowingStateLoss();
        }
    }

    /**
     * The name is shown plain when logged in and is otherwise formatted into temporary_User.
     * vip_type "1" and "2" show the VIP panel with different badges and wire tv_buy_month1. Any
     * other value shows the non-VIP panel with tips and wires tv_buy_month2. A null vip_time or
     * vip_type throws NullPointerException at equals.
     */
    public void refreshUserInfo() {
        ImageLoader.loadImage(CBApplication.getmUserInfo().getUser_image(), ((MonthlyBinding) binding).ivUserImage);
        if (CBApplication.isLogin()) {
            ((MonthlyBinding) binding).tvUserName.setText(CBApplication.getmUserInfo().getUser_name());
        } else {
            ((MonthlyBinding) binding).tvUserName.setText(getString(R.string.temporary_User, CBApplication.getmUserInfo().getUser_name()));
        }
        // When vip_time is the literal "false", tvVipTime keeps its current text.
        if (!CBApplication.getmUserInfo().getVip_time().equals("false")) {
            ((MonthlyBinding) binding).tvVipTime.setText(getActivity().getString(R.string.buy_month_vip_time, CBApplication.getmUserInfo().getVip_time()));
        }
        if (CBApplication.getmUserInfo().getVip_type().equals("1")) {
            Drawable drawableRight = ContextCompat.getDrawable(getActivity(), R.mipmap.month_vip_sign);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first. Without bounds the badge has zero size.
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            ((MonthlyBinding) binding).tvUserName.setCompoundDrawables(null, null, drawableRight, null);
            ((MonthlyBinding) binding).tvUserName.setCompoundDrawablePadding(DensityUtils.dp2px(getActivity(), 6.0F));
            ((MonthlyBinding) binding).lyVip.setVisibility(View.VISIBLE);
            ((MonthlyBinding) binding).tvBuyMonth1.setOnClickListener(this);
            ((MonthlyBinding) binding).lyNotVip.setVisibility(View.GONE);

        } else if (CBApplication.getmUserInfo().getVip_type().equals("2")) {
            Drawable drawableRight = ContextCompat.getDrawable(getActivity(), R.mipmap.year_vip_sign);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            ((MonthlyBinding) binding).tvUserName.setCompoundDrawables(null, null, drawableRight, null);
            ((MonthlyBinding) binding).tvUserName.setCompoundDrawablePadding(DensityUtils.dp2px(getActivity(), 6.0F));
            ((MonthlyBinding) binding).lyVip.setVisibility(View.VISIBLE);
            ((MonthlyBinding) binding).tvBuyMonth1.setOnClickListener(this);
            ((MonthlyBinding) binding).lyNotVip.setVisibility(View.GONE);
        } else {
            ((MonthlyBinding) binding).lyVip.setVisibility(View.GONE);
            ((MonthlyBinding) binding).lyNotVip.setVisibility(View.VISIBLE);
            ((MonthlyBinding) binding).tvBuyMonth2.setOnClickListener(this);
            // The string is HTML: Html.fromHtml turns the b and font tags into bold coloured text
            // and br into line breaks.
            String tipStr = "开通包月服务可无限量阅读书城包月库<b><font color='#61b0ff'>(带有包月标识)</font></b>的作品，阅读非包月作品，需要书币购买。<br>包月服务自开通成功之日起有效，不自动续订，不支持退订，不支持转换。<br>";
            ((MonthlyBinding) binding).tvMonthTips.setText(Html.fromHtml(tipStr));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The retry runs only with a network connection. Otherwise a toast appears and both
            // views keep their visibility.
            case R.id.Neterror:
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    hideContentAndErrorViews();
                    refreshData();
                } else {
                    ToastUtils.show(R.string.network_tips);
                }
                break;
            // Logged-in users open the membership screen through an implicit action. Others get
            // LoginActivity through an explicit intent, followed by a toast.
            case R.id.tv_buy_month1:
                if (CBApplication.isLogin()) {
                    Intent intent = new Intent("android.intent.action.fylook_mine_month");
                    getActivity().startActivity(intent);
                } else {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    ToastUtils.show(getString(R.string.must_login_tips2));
                }
                break;
            // This is the same as tv_buy_month1, except that login opens through
            // LoginActivity.start.
            case R.id.tv_buy_month2:
                if (CBApplication.isLogin()) {
                    Intent intent = new Intent("android.intent.action.fylook_mine_month");
                    getActivity().startActivity(intent);
                } else {
                    LoginActivity.start(getActivity());
                    ToastUtils.show(getString(R.string.must_login_tips2));
                }
                break;
        }
    }
}
