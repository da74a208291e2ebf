/*
 * Bottom sheet of reading settings: brightness, font size, page-turn mode, background color and a
 * link to more settings. onCreate reads the stored values from BookPurchaseStore and shows them in
 * the data-bound views. Only then does it attach listeners, so the initial setChecked and
 * setProgress calls trigger nothing. After that each control acts at once. Brightness changes go
 * to BrightnessUtils and are stored, while font size, page mode and background go to the
 * PageLoader. The font text view also holds the current size, because the minus and plus buttons
 * parse it back.
 */
package com.valvovio.pelvalia.reading.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.valvovio.pelvalia.lib.listener.RecyclerItemClickListener;
import com.valvovio.pelvalia.lib.utils.ToastUtils;
import com.valvovio.pelvalia.reading.R;
import com.valvovio.pelvalia.reading.binding.ReadSettingDialogBinding;
import com.valvovio.pelvalia.reading.loader.BookPurchaseStore;
import com.valvovio.pelvalia.reading.utils.BrightnessUtils;
import com.valvovio.pelvalia.reading.utils.FontSizeUtils;
import com.valvovio.pelvalia.reading.utils.ReadAdPainter;
import com.valvovio.pelvalia.reading.view.MoreSettingActivity;
import com.valvovio.pelvalia.reading.view.adapter.BgColorAdapter;
import com.valvovio.pelvalia.reading.view.page.PageLoader;

import java.util.Arrays;

public class ReadSettingDialog extends Dialog {
    private Activity activity;

    private ReadSettingDialogBinding binding;

    /**
     * Receives font size, page mode and background changes as soon as the user makes them.
     */
    private PageLoader pageLoader;

    /**
     * These fields hold the snapshot taken by loadSettings and set up the views. pageMode also
     * seeds checkedPageModeId on the first mode change.
     */
    private boolean autoBrightness;
    private int brightness;

    private int fontSize;
    private boolean autoFontSize;

    private int pageMode;

    private int themeIndex;

    private BgColorAdapter bgAdapter;

    private BookPurchaseStore settings;

    /**
     * Id of the last accepted page-mode button, 0 until the first change; the listener reverts to
     * it when it refuses scroll mode.
     */
    private int checkedPageModeId;

    /**
     * The binding is inflated here rather than in onCreate, so its views exist as soon as the
     * dialog is constructed.
     */
    public ReadSettingDialog(Activity activity, PageLoader pageLoader) {
        super(activity, R.style.ReadSettingDialog);
        this.activity = activity;
        binding = DataBindingUtil.inflate(LayoutInflater.from(this.activity),
                R.layout.dialog_read_setting, null, false);
        this.pageLoader = pageLoader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        // The order matters: loadSettings must fill the fields before initViews reads them.
        // Listeners come last, so setting the initial checkbox and radio states neither applies
        // brightness nor calls the PageLoader.
        initWindow();
        loadSettings();
        initViews();
        initListeners();
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    private void loadSettings() {
        settings = BookPurchaseStore.getInstance();
        autoBrightness = settings.isAutoBrightness();
        brightness = settings.getBrightness();
        fontSize = settings.getFontSize();
        autoFontSize = settings.isDefaultFontSize();
        pageMode = settings.getPageMode();
        themeIndex = settings.getThemeIndex();
    }

    private void initViews() {
        binding.sbBrightness.setProgress(brightness);
        // Shown as plain digits because the minus and plus handlers parse this text with
        // Integer.valueOf.
        binding.tvFont.setText(fontSize + "");
        binding.cbBrightnessAuto.setChecked(autoBrightness);
        binding.cbFontDefault.setChecked(autoFontSize);
        initPageMode();
        initBgColors();
    }

    private void initBgColors() {
        // Five colors in a five-column grid fit on one row; the clicked position, 0 to 4, is what
        // setBgColor receives.
        Drawable[] bgDrawables = {
                getColorDrawable(R.color.read_bg_1),
                getColorDrawable(R.color.read_bg_2),
                getColorDrawable(R.color.read_bg_3),
                getColorDrawable(R.color.read_bg_4),
                getColorDrawable(R.color.read_bg_5),
        };
        bgAdapter = new BgColorAdapter(Arrays.asList(bgDrawables));
        binding.rvBg.setLayoutManager(new GridLayoutManager(getContext(), 5));
        binding.rvBg.setAdapter(bgAdapter);
    }

    private void initPageMode() {
        // Stored modes 0 to 4 map to simulation, cover, slide, none and scroll; any other value
        // leaves no button checked.
        switch (pageMode) {
            case 0:
                binding.rbSimulation.setChecked(true);
                break;
            case 1:
                binding.rbCover.setChecked(true);
                break;
            case 2:
                binding.rbSlide.setChecked(true);
                break;
            case 3:
                binding.rbNone.setChecked(true);
                break;
            case 4:
                binding.rbScroll.setChecked(true);
                break;
        }
    }

    private Drawable getColorDrawable(int drawRes) {
        return ContextCompat.getDrawable(getContext(), drawRes);
    }

    private void initListeners() {
        binding.ivBrightnessMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking auto fires its listener, which applies the current progress and
                // stores auto as off before the step below.
                if (binding.cbBrightnessAuto.isChecked()) {
                    binding.cbBrightnessAuto.setChecked(false);
                }

                // Example: progress 10 becomes 9, which moves the bar and sets the window
                // brightness to 9.
                int progress = binding.sbBrightness.getProgress() - 1;
                // Stops at 0. Like plus and drag, the value is stored in BookPurchaseStore.
                if (progress >= 0) {
                    binding.sbBrightness.setProgress(progress);
                    // do real update
                    BrightnessUtils.setBrightness(activity, progress);
                    BookPurchaseStore.getInstance().setBrightness(progress);
                }
            }
        });

        binding.ivBrightnessPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the minus button, but bounded above by the seek bar's maximum
                // instead of 0.
                if (binding.cbBrightnessAuto.isChecked()) {
                    binding.cbBrightnessAuto.setChecked(false);
                }

                int progress = binding.sbBrightness.getProgress() + 1;
                if (progress <= binding.sbBrightness.getMax()) {
                    binding.sbBrightness.setProgress(progress);
                    // do real update
                    BrightnessUtils.setBrightness(activity, progress);
                    //在触摸滑动调节亮度的基础上 记录下拖动滑块后的数据
                    BookPurchaseStore.getInstance().setBrightness(progress);
                }
            }
        });

        binding.sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Brightness is applied only when the drag ends; onProgressChanged is empty, so
                // intermediate positions have no effect.
                int progress = seekBar.getProgress();
                if (binding.cbBrightnessAuto.isChecked()) {
                    binding.cbBrightnessAuto.setChecked(false);
                }
                // do real update
                BrightnessUtils.setBrightness(activity, progress);
                //在触摸滑动调节亮度的基础上 记录下拖动滑块后的数据
                BookPurchaseStore.getInstance().setBrightness(progress);
            }
        });

        binding.cbBrightnessAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking auto switches to the system brightness, and unchecking returns to the
                // seek bar value. The stored flag follows the box either way, including when a
                // button or a drag unchecks it.
                if (isChecked) {
                    // set auto
                    BrightnessUtils.setBrightness(activity, BrightnessUtils.getSystemBrightness(ReadSettingDialog.this.activity));
                } else {
                    // set defined
                    BrightnessUtils.setBrightness(activity, binding.sbBrightness.getProgress());
                }
                BookPurchaseStore.getInstance().setAutoBrightness(isChecked);
            }
        });

        binding.tvFontMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking default fires its listener, which does nothing on uncheck, so only
                // the step below changes the size.
                if (binding.cbFontDefault.isChecked()) {
                    binding.cbFontDefault.setChecked(false);
                }

                // Example: text 40 becomes 39, which is shown and sent to the PageLoader; when the
                // text reads 0 the click does nothing. The size is not written to
                // BookPurchaseStore here.
                int fontSize = Integer.valueOf(binding.tvFont.getText().toString()) - 1;
                if (fontSize >= 0) {
                    binding.tvFont.setText(fontSize + "");
                    pageLoader.setTextSize(fontSize);
                }
            }
        });

        binding.tvFontPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.cbFontDefault.isChecked()) {
                    binding.cbFontDefault.setChecked(false);
                }

                int fontSize = Integer.valueOf(binding.tvFont.getText().toString()) + 1;
                binding.tvFont.setText(fontSize + "");
                pageLoader.setTextSize(fontSize);
            }
        });

        binding.cbFontDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // set default font size
                    int fontSize = FontSizeUtils.toPixels(18);
                    binding.tvFont.setText(fontSize + "");
                    pageLoader.setTextSize(fontSize);
                }
            }
        });

        binding.rgPageMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // On the first change, the previous button is taken as the child at index
                // pageMode, the stored mode; mode 2 gives the third child. This relies on the
                // group's children being in mode order.
                if (checkedPageModeId == 0) {
                    checkedPageModeId = group.getChildAt(pageMode).getId();
                }

                int pageMode;
                if (checkedId == R.id.rb_simulation) {
                    pageMode = 0;
                } else if (checkedId == R.id.rb_cover) {
                    pageMode = 1;
                } else if (checkedId == R.id.rb_slide) {
                    pageMode = 2;
                } else if (checkedId == R.id.rb_none) {
                    pageMode = 3;
                } else if (checkedId == R.id.rb_scroll) {
                    // Scroll mode is accepted only while ReadAdPainter.isEnabled() is true.
                    // Otherwise group.check restores the previous button, which re-enters this
                    // listener with that id and re-applies its mode. A toast is then shown and
                    // this call returns without changing checkedPageModeId.
                    if (ReadAdPainter.isEnabled()) {
                        pageMode = 4;
                    } else {
                        group.check(checkedPageModeId);
                        ToastUtils.show("当前页不支持滑动翻页");
                        return;
                    }
                } else {
                    pageMode = 0;
                }

                // Recorded only after a mode is accepted, so a refused scroll never becomes the
                // revert target.
                checkedPageModeId = checkedId;

                // Do real update.
                pageLoader.setPageMode(pageMode);
            }
        });

        binding.rvBg.addOnItemTouchListener(new RecyclerItemClickListener(activity, binding.rvBg, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is passed as the background index and also marks that swatch as
                // selected.
                pageLoader.setBgColor(position);
                bgAdapter.setSelectedPosition(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        binding.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the host activity with request code 1, so the result arrives in
                // that activity's onActivityResult; the dialog then closes.
                Intent i = new Intent(getContext(), MoreSettingActivity.class);
                activity.startActivityForResult(i, 1);
                dismiss();
            }
        });
    }

    public boolean isAutoBrightness() {
        // Reads the checkbox's current state rather than the autoBrightness snapshot, so it
        // reflects toggles made since the dialog opened.
        return binding.cbBrightnessAuto == null ? false : binding.cbBrightnessAuto.isChecked();
    }
}
