/*
 * Reading-settings screen that mirrors five options from BookPurchaseStore in switches and, for
 * typeface and orientation, in two-part labels with the active choice coloured blue. initData
 * copies each stored value into a field, initSwitches pushes the fields into the switches, and
 * each row's click listener flips its field, updates the views and writes the value back to the
 * store. Toggling auto-buy, which is stored per book, also sends the new state to the server.
 */
package com.valvovio.pelvalia.reading.view;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;

import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.utils.ToastUtils;
import com.valvovio.pelvalia.reading.ReadingSession;
import com.valvovio.pelvalia.reading.R;
import com.valvovio.pelvalia.reading.binding.MoreSettingBinding;
import com.valvovio.pelvalia.reading.loader.BookPurchaseStore;
import com.valvovio.pelvalia.reading.view.api.ReadApi;
import com.valvovio.pelvalia.reading.view.base.BaseAppCompatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreSettingActivity extends BaseAppCompatActivity {

    /**
     * Set by initLayout; initData and the listeners all go through it, so it must be set before
     * either runs.
     */
    private MoreSettingBinding binding;
    private BookPurchaseStore settings;

    private boolean volumeTurnPage;
    private boolean fullScreen;
    private boolean simplifiedText;
    private boolean autoBuyOn;
    private boolean verticalScreen;
    /**
     * Values sent in the auto-buy request: switching on sends "0", switching off sends "1".
     */
    private String buyFlagOn = "0";
    private String buyFlagOff = "1";


    @Override
    protected void initData() {
        super.initData();
        settings = BookPurchaseStore.getInstance();
        volumeTurnPage = settings.isVolumeTurnPage();
        fullScreen = settings.isFullScreen();
        simplifiedText = settings.isSimpleText();
        // Auto-buy is read for the current ReadingSession book, unlike the other options, which
        // take no book id.
        autoBuyOn = settings.isAutoBuy(ReadingSession.getBookId());
        verticalScreen = settings.isVerticalScreen();

        // Labels are HTML so Html.fromHtml renders the current choice in the font colour; the same
        // strings are rebuilt in the click listeners, so both places must stay in step.
        String typeface = simplifiedText ? "<font color='#61b0ff'>简体</font> | 繁体" : "简体 | <font color='#61b0ff'>繁体</font>";
        binding.tvTypeface.setText(Html.fromHtml(typeface));

        String s = verticalScreen ? "<font color='#61b0ff'>竖屏</font> | 横屏" : "竖屏 | <font color='#61b0ff'>横屏</font>";
        binding.tvScreen.setText(Html.fromHtml(s));
    }

    @Override
    protected void onToolbarReady(Toolbar toolbar) {
        super.onToolbarReady(toolbar);
        getSupportActionBar().setTitle("阅读设置");
    }

    @Override
    protected void initLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_more_setting, null);//xml转view
    }

    @Override
    protected void initViews() {
        initSwitches();
    }

    private void initSwitches() {
        // Both switches show the opposite of their flag: the typeface switch is on for traditional
        // text, the screen switch for landscape.
        binding.scVolume.setChecked(volumeTurnPage);
        binding.scFullScreen.setChecked(fullScreen);
        binding.scTypeface.setChecked(!simplifiedText);
        binding.scAutoBuy.setChecked(autoBuyOn);
        binding.scScreen.setChecked(!verticalScreen);
    }

    @Override
    protected void initListeners() {
        binding.rlVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler flips its field, shows it on the switch and persists it at once, so
                // nothing else has to save these settings.
                if (volumeTurnPage) {
                    volumeTurnPage = false;
                } else {
                    volumeTurnPage = true;
                }
                binding.scVolume.setChecked(volumeTurnPage);
                settings.setVolumeTurnPage(volumeTurnPage);
            }
        });
        binding.rlFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullScreen) {
                    fullScreen = false;
                } else {
                    fullScreen = true;
                }
                binding.scFullScreen.setChecked(fullScreen);
                settings.setFullScreen(fullScreen);
            }
        });
        binding.rlTypeface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (simplifiedText) {
                    simplifiedText = false;
                    binding.tvTypeface.setText(Html.fromHtml("简体 | <font color='#61b0ff'>繁体</font>"));
                } else {
                    simplifiedText = true;
                    binding.tvTypeface.setText(Html.fromHtml("<font color='#61b0ff'>简体</font> | 繁体"));
                }
                // Set from the negated flag to stay consistent with initSwitches.
                binding.scTypeface.setChecked(!simplifiedText);
                settings.setSimpleText(simplifiedText);
            }
        });
        binding.rlAutoBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoBuyOn) {
                    autoBuyOn = false;
                    // The per-book setting is saved before the request is sent, so it stays
                    // toggled even if the request later fails.
                    settings.setAutoBuy(false, ReadingSession.getBookId());
                    requestBuyFlag(buyFlagOff);

                } else {
                    autoBuyOn = true;
                    settings.setAutoBuy(true, ReadingSession.getBookId());

                    requestBuyFlag(buyFlagOn);

                }
                binding.scAutoBuy.setChecked(autoBuyOn);
            }
        });

        binding.rlScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (verticalScreen) {
                    verticalScreen = false;
                    binding.tvScreen.setText(Html.fromHtml("竖屏 | <font color='#61b0ff'>横屏</font>"));
                } else {
                    verticalScreen = true;
                    binding.tvScreen.setText(Html.fromHtml("<font color='#61b0ff'>竖屏</font> | 横屏"));
                }
                binding.scScreen.setChecked(!verticalScreen);
                settings.setVerticalScreen(verticalScreen);
            }
        });
    }


    //请求自动订阅开关接口
    private void requestBuyFlag(String buyFlag) {
        ReadApi api = ApiFactory.create(ReadApi.class);

        // Sends the UserManager user id and signature, the current book id, the flag and a
        // constant "1"; enqueue runs the call asynchronously and reports back through the
        // callback.
        Call<HttpResult<Object>> call = api.checkAutobuy(UserManager.getUserId(), UserManager.getSignature(), ReadingSession.getBookId(), buyFlag, "1");

        call.enqueue(new Callback<HttpResult<Object>>() {
            // The response body is not inspected; only onFailure, for network or conversion
            // errors, gives the user feedback.
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                ToastUtils.show("网络请求失败");

            }
        });
    }
}
