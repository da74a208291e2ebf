/*
 * Holds typed references to the views of the reading settings dialog: brightness minus, bar, plus
 * and auto check box, font size minus, label, plus and default check box, a radio group of five
 * page modes, a background list and a "more" link. bind checks the root's layout tag. The
 * constructor has mapBindings collect seventeen slots, copies them into public fields and
 * schedules a rebind. No variables are bound, so setVariable always returns false and
 * executeBindings only clears the dirty flags.
 */
package com.valvovio.pelvalia.reading.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valvovio.pelvalia.reading.R;

public class ReadSettingDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final CheckBox cbBrightnessAuto;
    public final CheckBox cbFontDefault;
    public final ImageView ivBrightnessMinus;
    public final ImageView ivBrightnessPlus;
    public final RadioButton rbCover;
    public final RadioButton rbNone;
    public final RadioButton rbScroll;
    public final RadioButton rbSimulation;
    public final RadioButton rbSlide;
    public final RadioGroup rgPageMode;
    public final RecyclerView rvBg;
    public final SeekBar sbBrightness;
    public final TextView tvFont;
    public final TextView tvFontMinus;
    public final TextView tvFontPlus;
    public final TextView tvMore;
    public final LinearLayout rootLayout;
    private long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots follow layout order after the root in slot 0: brightness controls take 1 to 4,
        // font controls 5 to 8, the page mode group 9 and its buttons 10 to 14.
        sViewsWithIds.put(R.id.iv_brightness_minus, 1);
        sViewsWithIds.put(R.id.sb_brightness, 2);
        sViewsWithIds.put(R.id.iv_brightness_plus, 3);
        sViewsWithIds.put(R.id.cb_brightness_auto, 4);
        sViewsWithIds.put(R.id.tv_font_minus, 5);
        sViewsWithIds.put(R.id.tv_font, 6);
        sViewsWithIds.put(R.id.tv_font_plus, 7);
        sViewsWithIds.put(R.id.cb_font_default, 8);
        sViewsWithIds.put(R.id.rg_page_mode, 9);
        // The five page mode radio button ids come from the app-level R class, while every other
        // id here comes from the reading module's R class.
        sViewsWithIds.put(com.valvovio.pelvalia.R.id.rb_simulation, 10);
        sViewsWithIds.put(com.valvovio.pelvalia.R.id.rb_cover, 11);
        sViewsWithIds.put(com.valvovio.pelvalia.R.id.rb_slide, 12);
        sViewsWithIds.put(com.valvovio.pelvalia.R.id.rb_scroll, 13);
        sViewsWithIds.put(com.valvovio.pelvalia.R.id.rb_none, 14);
        sViewsWithIds.put(R.id.rv_bg, 15);
        sViewsWithIds.put(R.id.tv_more, 16);
    }

    public ReadSettingDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every bit starts dirty, and invalidateAll narrows it to 1; either value counts as
        // pending.
        this.dirtyFlags = -1;
        // 17 is the root plus sixteen mapped ids, one past the highest index used, 16.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.cbBrightnessAuto = (CheckBox) bindings[4];
        this.cbFontDefault = (CheckBox) bindings[8];
        this.ivBrightnessMinus = (ImageView) bindings[1];
        this.ivBrightnessPlus = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root LinearLayout is public and its layout tag is cleared once matched.
        this.rootLayout.setTag(null);
        this.rbCover = (RadioButton) bindings[11];
        this.rbNone = (RadioButton) bindings[14];
        this.rbScroll = (RadioButton) bindings[13];
        this.rbSimulation = (RadioButton) bindings[10];
        this.rbSlide = (RadioButton) bindings[12];
        this.rgPageMode = (RadioGroup) bindings[9];
        this.rvBg = (RecyclerView) bindings[15];
        this.sbBrightness = (SeekBar) bindings[2];
        this.tvFont = (TextView) bindings[6];
        this.tvFontMinus = (TextView) bindings[5];
        this.tvFontPlus = (TextView) bindings[7];
        this.tvMore = (TextView) bindings[16];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z = this.dirtyFlags != 0 ? true : false;
            return z;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted; any value passed in is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing happen under the lock that invalidateAll also takes; the copied
            // value is not used afterwards.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ReadSettingDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root without this dialog's layout tag, including an untagged view, gets a
        // RuntimeException instead of a binding.
        if ("layout/dialog_read_setting_0".equals(view.getTag())) {
            return new ReadSettingDialogBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
