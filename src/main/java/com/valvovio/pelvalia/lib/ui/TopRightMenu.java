/*
 * Builds a dropdown list in a PopupWindow around a RecyclerView fed by PopupMenuAdapter. Setters
 * only record settings; the window itself is built on the first showAsDropDown and reused after
 * that, so width changes after the first show are not applied. Dimming lowers the whole activity
 * window's alpha while the menu shows, and the dismiss listener restores it.
 */
package com.valvovio.pelvalia.lib.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.valvovio.pelvalia.lib.adapter.PopupMenuAdapter;
import com.valvovio.pelvalia.lib.entity.BasePopupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup list of icon + label rows; the setters chain. A row click dismisses the menu and reports
 * the row's id and position. With dimming on, the window is dimmed while the menu shows.
 */
public class TopRightMenu {

    public interface MenuItemClickListener {
        void onMenuItemClick(int id, int position);
    }

    private Activity activity;
    private PopupWindow popupWindow;
    /**
     * Handed to the adapter at construction; items added after a show are not announced to the
     * adapter by this class.
     */
    private List<BasePopupEntity> menuItems = new ArrayList<>();
    private PopupMenuAdapter adapter;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean dimBackground = true;

    public TopRightMenu(Activity activity) {
        this.activity = activity;
        // The adapter gets this menu so a row click can act on it, and the click listener is
        // stored on the adapter rather than here.
        adapter = new PopupMenuAdapter(activity, this, menuItems, true);
    }

    public TopRightMenu setWidth(int width) {
        this.width = width;
        return this;
    }

    public TopRightMenu addMenuList(List<BasePopupEntity> list) {
        menuItems.addAll(list);
        return this;
    }

    public TopRightMenu setDimBackground(boolean dim) {
        dimBackground = dim;
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(MenuItemClickListener listener) {
        adapter.setItemClickListener(listener);
        return this;
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (popupWindow == null) {
            RecyclerView list = new RecyclerView(activity);
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setAdapter(adapter);
            // The last argument makes the popup focusable, so back and touches outside dismiss it.
            popupWindow = new PopupWindow(list, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background drawable is set so that dismissing on an outside touch works.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every dismissal, dimmed or not, so alpha always ends at full.
                    setAlpha(1f);
                }
            });
        }
        if (dimBackground) {
            // Dims before showing; 0.7 darkens the activity behind the menu.
            setAlpha(0.7f);
        }
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Changes the alpha of the entire activity window, not just one view.
     */
    private void setAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
