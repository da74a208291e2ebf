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

    private MoreSettingBinding binding;
    private BookPurchaseStore settings;

    private boolean optionOneOn;
    private boolean optionTwoOn;
    private boolean traditionalChinese;
    private boolean autoBuyOn;
    private boolean landscapeMode;
    /**
     * The server takes "0" for auto-subscribe on and "1" for off.
     */
    private String buyFlagOn = "0";
    private String buyFlagOff = "1";


    @Override
    protected void initData() {
        // binding is read below, so initLayout must already have set it.
        super.initData();
        settings = BookPurchaseStore.getInstance();
        optionOneOn = settings.isVolumeTurnPage();
        optionTwoOn = settings.isFullScreen();
        traditionalChinese = settings.isSimpleText();
        autoBuyOn = settings.isAutoBuy(ReadingSession.getBookId());
        landscapeMode = settings.isVerticalScreen();

        // These highlight strings must match the ones the rlTypeface and rlScreen listeners set
        // for the same state.
        String typeface = traditionalChinese ? "<font color='#61b0ff'>简体</font> | 繁体" : "简体 | <font color='#61b0ff'>繁体</font>";
        binding.tvTypeface.setText(Html.fromHtml(typeface));

        String s = landscapeMode ? "<font color='#61b0ff'>竖屏</font> | 横屏" : "竖屏 | <font color='#61b0ff'>横屏</font>";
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
        initToolbar();
    }

    private void initToolbar() {
        // The typeface switch is checked for simplified and the screen switch for portrait, so
        // both are inverted from their flags.
        binding.scVolume.setChecked(optionOneOn);
        binding.scFullScreen.setChecked(optionTwoOn);
        binding.scTypeface.setChecked(!traditionalChinese);
        binding.scAutoBuy.setChecked(autoBuyOn);
        binding.scScreen.setChecked(!landscapeMode);
    }

    @Override
    protected void initListeners() {
        binding.rlVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionOneOn) {
                    optionOneOn = false;
                } else {
                    optionOneOn = true;
                }
                binding.scVolume.setChecked(optionOneOn);
                settings.setVolumeTurnPage(optionOneOn);
            }
        });
        binding.rlFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionTwoOn) {
                    optionTwoOn = false;
                } else {
                    optionTwoOn = true;
                }
                binding.scFullScreen.setChecked(optionTwoOn);
                settings.setFullScreen(optionTwoOn);
            }
        });
        binding.rlTypeface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag, label and switch change together, and the preference is saved right
                // after.
                if (traditionalChinese) {
                    traditionalChinese = false;
                    binding.tvTypeface.setText(Html.fromHtml("简体 | <font color='#61b0ff'>繁体</font>"));
                } else {
                    traditionalChinese = true;
                    binding.tvTypeface.setText(Html.fromHtml("<font color='#61b0ff'>简体</font> | 繁体"));
                }
                binding.scTypeface.setChecked(traditionalChinese ? false : true);
                settings.setSimpleText(traditionalChinese);
            }
        });
        binding.rlAutoBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The per-book local setting is saved before the server call and is not rolled
                // back if that call fails.
                if (autoBuyOn) {
                    autoBuyOn = false;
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
                if (landscapeMode) {
                    landscapeMode = false;
                    binding.tvScreen.setText(Html.fromHtml("竖屏 | <font color='#61b0ff'>横屏</font>"));
                } else {
                    landscapeMode = true;
                    binding.tvScreen.setText(Html.fromHtml("<font color='#61b0ff'>竖屏</font> | 横屏"));
                }
                binding.scScreen.setChecked(landscapeMode ? false : true);
                settings.setVerticalScreen(landscapeMode);
            }
        });
    }


    //请求自动订阅开关接口
    private void requestBuyFlag(String buyFlag) {
        // The result is ignored on success. Only a network failure gives feedback, as a toast.
        ReadApi api = ApiFactory.create(ReadApi.class);

        Call<HttpResult<Object>> call = api.checkAutobuy(UserManager.getUserId(), UserManager.getSignature(), ReadingSession.getBookId(), buyFlag, "1");

        call.enqueue(new Callback<HttpResult<Object>>() {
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
