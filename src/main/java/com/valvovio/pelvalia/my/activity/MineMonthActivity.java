/*
 * Shows the user's VIP status and hosts VipMonthFragment. initData fills the avatar, name, expiry
 * text and VIP badge from UserManager's cached user info. It also bolds part of a benefit
 * description and places a fragment built with the user's VIP flag into ly_monthvip. Any activity
 * result runs initData again, so returning from a launched screen refreshes everything from
 * UserManager.
 */
package com.valvovio.pelvalia.my.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.valvovio.pelvalia.comment.activity.BaseActivity;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.ui.CircleImageView;
import com.valvovio.pelvalia.lib.utils.DensityUtils;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.valvovio.pelvalia.my.R;
import com.valvovio.pelvalia.my.records.VipMonthFragment;
import com.umeng.analytics.MobclickAgent;

public class MineMonthActivity extends BaseActivity {


    CircleImageView avatar;
    TextView usernameView;
    TextView vipTimeView;
    TextView benefitView;

    VipMonthFragment vipFragment;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_minemonth);
        usernameView = findViewById(R.id.tv_username);
        vipTimeView = findViewById(R.id.tv_viptime);
        benefitView = findViewById(R.id.tv_month_benefit1_description);
        avatar = findViewById(R.id.iv_userportrait);
    }

    @Override
    protected void initListener() {
        // Sends an analytics event through MobclickAgent each time initListener runs.
        MobclickAgent.onEvent(this, "um_mine_vip");
    }

    @Override
    protected void initData() {

        ImageLoader.loadImage(UserManager.getUserInfo().getUser_image(),
                avatar);
        // Logged-in users see their plain name; otherwise the name is wrapped in the
        // temporary_User format string.
        if (UserManager.isLogin()) {
            usernameView.setText(UserManager.getUserInfo().getUser_name());
        } else {
            usernameView.setText(getString(R.string.temporary_User,
                    UserManager.getUserInfo().getUser_name()));
        }

        // The literal "false" means there is no VIP time; any other string is shown as the expiry.
        if (!UserManager.getUserInfo().getVip_time()
                .equals("false")) {
            vipTimeView
                    .setText(getString(R.string.buy_month_vip_time,
                            UserManager.getUserInfo()
                                    .getVip_time()));

        } else {
            vipTimeView
                    .setText(getString(R.string.buy_month_no_time));
        }

        // A type of "1" shows the month badge and "2" the year badge; any other value adds no
        // drawable.
        if (UserManager.getUserInfo().getVip_type().equals("1")) {
            Drawable drawableRight = ContextCompat
                    .getDrawable(this, R.mipmap
                            .month_vip_sign);
            // setCompoundDrawables draws nothing without explicit bounds, so the drawable's
            // minimum size is used.
            drawableRight.setBounds(0, 0,
                    drawableRight.getMinimumWidth(),
                    drawableRight.getMinimumHeight());
            usernameView.setCompoundDrawables(null, null, drawableRight, null);
            usernameView.setCompoundDrawablePadding(DensityUtils.dp2px(this, 6.0F));
        } else if (UserManager.getUserInfo().getVip_type().equals("2")) {
            Drawable drawableRight = ContextCompat
                    .getDrawable(this, R.mipmap
                            .year_vip_sign);
            drawableRight.setBounds(0, 0,
                    drawableRight.getMinimumWidth(),
                    drawableRight.getMinimumHeight());
            usernameView.setCompoundDrawables(null, null, drawableRight, null);
            usernameView.setCompoundDrawablePadding(DensityUtils.dp2px(this, 6.0F));
        }


        SpannableString spanString = new SpannableString(getString(R.string.buy_month_benefit1_description));
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        // Characters at indices 9 through 11 are bolded (the end index is exclusive), so the
        // resource string needs at least 12 characters or setSpan throws.
        spanString.setSpan(span, 9, 12,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        benefitView.setText(spanString);

        boolean isVip = UserManager.getUserInfo().isVip();
        // The fragment receives isVip at creation; replace swaps in a fresh one each time initData
        // runs.
        vipFragment = VipMonthFragment
                .newInstance(isVip);
        FragmentManager fm =
                getSupportFragmentManager();
        FragmentTransaction ft =
                fm.beginTransaction();
        ft.replace(R.id.ly_monthvip,
                vipFragment);
        ft.commit();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request or result code, runs initData again.
        initData();
    }
}
