/*
 * Shows a full-width bookshelf menu as a popup over a partly transparent black backdrop, offering
 * two ways to add books. The constructor inflates the layout, finds the two option views and the
 * content block, configures the window and only then calls setupListeners, because the listeners
 * need those views. Tapping either option dismisses the popup and starts an activity by intent
 * action. Lifting a finger in the backdrop above the content block also dismisses it.
 */
package com.valvovio.pelvalia.custompopupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvovio.pelvalia.R;

public class BookshelfPopupWindow extends PopupWindow {
     private View contentView;
    Context context;

    LinearLayout contentLayout;
    TextView addSdBookText;
    TextView addWifiBookText;

    public BookshelfPopupWindow(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popupwindow_bookshelf,
                null);
        addSdBookText=contentView.findViewById(R.id.tv_add_sdbook);
        addWifiBookText=contentView.findViewById(R.id.tv_add_wifibook);
        contentLayout=contentView.findViewById(R.id.ly_content);

        // 设置动画的效果
        this.setAnimationStyle(R.style.AnimFade);
        this.setContentView(contentView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes input focus and the Back key dismisses it.
        this.setFocusable(true);
        // ARGB colour with a high alpha over black, giving the dimmed backdrop around the menu.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        setBackgroundDrawable(dw);
        setupListeners();
    }

    private void setupListeners() {
        // 点击内容区域上方的空白处时关闭弹窗
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dismisses only when the finger lifts above ly_content's top offset. For example,
                // content top at 300px with ACTION_UP at y=120 dismisses, and y=450 does not.
                // Returning true for every event, ACTION_DOWN included, keeps the rest of the
                // gesture coming here so that ACTION_UP is seen.
                int height = contentView.findViewById(R.id.ly_content).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        addSdBookText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent =new Intent("android.intent.action.fylook_book_local");
                context.startActivity(intent);
            }
        });
        addWifiBookText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent =new Intent("android.intent.action.fylook_book_wifitransfer");
                context.startActivity(intent);
            }
        });
    }
}
