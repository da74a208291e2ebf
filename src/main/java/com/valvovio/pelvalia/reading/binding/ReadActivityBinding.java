/*
 * Holds typed references to the views of the reading screen: a drawer layout whose content is the
 * page view with an ad container and page hint, top and bottom menus, a chapter progress seek bar,
 * a row of action labels, and a side panel with tabs and a pager. bind checks the root's layout
 * tag. The constructor has mapBindings collect 21 slots, copies twenty of them into public fields
 * and schedules a rebind. No variables or observable fields are bound, so executeBindings only
 * clears the dirty flags.
 */
package com.valvovio.pelvalia.reading.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valvovio.pelvalia.reading.R;
import com.valvovio.pelvalia.reading.view.page.PageView;
import com.valvovio.pelvalia.reading.view.ui.ReadDrawerLayout;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class ReadActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final NativeAdContainer adContainer;
    public final FrameLayout bannerContainer;
    /**
     * The drawer layout is the root view itself, held in slot 0.
     */
    public final ReadDrawerLayout drawerLayout;
    public final LinearLayout llBottomMenu;
    public final LinearLayout llTopMenu;
    public final RelativeLayout lyReadpage;
    public final LinearLayout lySlide;
    public final PageView readPage;
    public final SeekBar sbChapterProgress;
    public final TabLayout tabLayout;
    public final ViewPager tabVp;
    public final Toolbar toolbar;
    public final AppBarLayout topMenu;
    public final TextView tvCategory;
    public final TextView tvDownload;
    public final TextView tvNextChapter;
    public final TextView tvNightMode;
    public final TextView tvPageTip;
    public final TextView tvPreChapter;
    public final TextView tvReadingComment;
    public final TextView tvSetting;
    private long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids are assigned slots in layout order, for example read_page to slot 2, which the
        // constructor reads into readPage.
        sViewsWithIds.put(R.id.ly_readpage, 1);
        sViewsWithIds.put(R.id.read_page, 2);
        // The ad_page id fills the adContainer field, typed as NativeAdContainer.
        sViewsWithIds.put(R.id.ad_page, 3);
        sViewsWithIds.put(R.id.tv_page_tip, 4);
        sViewsWithIds.put(R.id.top_menu, 5);
        // toolbar and, further down, ly_slide are resolved from the app-level R class, while the
        // other ids come from the reading module's R class.
        sViewsWithIds.put(com.valvovio.pelvalia.R.id.toolbar, 6);
        sViewsWithIds.put(R.id.ll_top_menu, 7);
        sViewsWithIds.put(R.id.banner_container, 8);
        sViewsWithIds.put(R.id.ll_bottom_menu, 9);
        sViewsWithIds.put(R.id.tv_pre_chapter, 10);
        sViewsWithIds.put(R.id.sb_chapter_progress, 11);
        sViewsWithIds.put(R.id.tv_next_chapter, 12);
        sViewsWithIds.put(R.id.tv_category, 13);
        sViewsWithIds.put(R.id.tv_night_mode, 14);
        sViewsWithIds.put(R.id.tv_reading_comment, 15);
        sViewsWithIds.put(R.id.tv_download, 16);
        sViewsWithIds.put(R.id.tv_setting, 17);
        sViewsWithIds.put(com.valvovio.pelvalia.R.id.ly_slide, 18);
        sViewsWithIds.put(R.id.tab_layout, 19);
        sViewsWithIds.put(R.id.tab_vp, 20);
    }

    public ReadActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every bit starts dirty, and invalidateAll then sets it to 1, so a rebind is pending
        // until executeBindings clears it.
        this.dirtyFlags = -1;
        // 21 slots: the root plus twenty mapped ids, one past the highest index, 20.
        Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.adContainer = (NativeAdContainer) bindings[3];
        this.bannerContainer = (FrameLayout) bindings[8];
        this.drawerLayout = (ReadDrawerLayout) bindings[0];
        // The root's layout tag is cleared once matched, so the tag is not reused by another
        // binding.
        this.drawerLayout.setTag(null);
        this.llBottomMenu = (LinearLayout) bindings[9];
        this.llTopMenu = (LinearLayout) bindings[7];
        this.lyReadpage = (RelativeLayout) bindings[1];
        this.lySlide = (LinearLayout) bindings[18];
        this.readPage = (PageView) bindings[2];
        this.sbChapterProgress = (SeekBar) bindings[11];
        this.tabLayout = (TabLayout) bindings[19];
        this.tabVp = (ViewPager) bindings[20];
        this.toolbar = (Toolbar) bindings[6];
        this.topMenu = (AppBarLayout) bindings[5];
        this.tvCategory = (TextView) bindings[13];
        this.tvDownload = (TextView) bindings[16];
        this.tvNextChapter = (TextView) bindings[12];
        this.tvNightMode = (TextView) bindings[14];
        this.tvPageTip = (TextView) bindings[4];
        this.tvPreChapter = (TextView) bindings[10];
        this.tvReadingComment = (TextView) bindings[15];
        this.tvSetting = (TextView) bindings[17];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is this binding's full-invalidation value; hasPendingBindings reports any nonzero
            // value as pending.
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
            // The lock makes reading and clearing the flags one step relative to invalidateAll;
            // nothing is applied to the views afterwards.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ReadActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root without this exact layout tag, including an untagged view, gets a
        // RuntimeException instead of a binding.
        if ("layout/activity_read_0".equals(view.getTag())) {
            return new ReadActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
