/*
 * Popup offering two record filters. The constructor wires the content view so that a tap on its
 * background dismisses the popup and a tap on either option calls the listener.
 */
package com.valvovio.pelvalia.my.popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.valvovio.pelvalia.my.R;

/** The record filter on pop_payrecord: text books or audio books; a tap elsewhere closes it. */
public class FilterPopupWindow extends PopupWindow {
    private OnFilterSelectListener listener;

    public interface OnFilterSelectListener {
        void onTextbookSelected();

        void onVcbookSelected();
    }

    public FilterPopupWindow(Context context, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        contentView.setOnClickListener(v -> dismiss());
        // listener is called without a null check, so it must be set before the popup is shown;
        // the option taps do not dismiss the popup themselves.
        contentView.findViewById(R.id.tv_filter_textbook).setOnClickListener(v -> listener.onTextbookSelected());
        contentView.findViewById(R.id.tv_filter_vcbook).setOnClickListener(v -> listener.onVcbookSelected());
    }

    public void setOnFilterSelectListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }
}
