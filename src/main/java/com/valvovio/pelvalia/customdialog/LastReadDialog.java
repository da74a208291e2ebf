/*
 * A centered dialog without a title that offers to resume a book, showing its name, cover and
 * last-read time in a data-bound layout. The close button dismisses it. The continue button only
 * notifies the OnContinueListener, so that listener decides whether to dismiss.
 */
package com.valvovio.pelvalia.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.valvovio.pelvalia.customdialog.binding.LayoutLastReadBookBinding;
import com.valvovio.pelvalia.lib.utils.ImageLoader;

/**
 * 续读对话框
 */
public class LastReadDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private LayoutLastReadBookBinding binding;
    private OnContinueListener listener;

    public interface OnContinueListener {
        void onContinue();
    }

    public void setListener(OnContinueListener listener) {
        this.listener = listener;
    }

    public LastReadDialog(Context context, int bookid, String bookname, String bookcover, String lastreadtime,
                          int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.CENTER);
        this.context = context;
        // The layout is inflated without a parent and then set as the content, so the binding's
        // views become the dialog's own.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_last_read_book, null, false);
        setContentView(binding.getRoot());
        binding.closeButton.setOnClickListener(this);
        binding.continueButton.setOnClickListener(this);

        binding.bookNameText.setText(bookname);
        binding.lastTimeText.setText(lastreadtime);
        ImageLoader.loadImage(bookcover, binding.bookCover);

    }

    @Override
    public void onClick(View v) {
        // Ids are compared against btn_close and btn_continue, which must be the ids of the bound
        // closeButton and continueButton for their clicks to be handled.
        if (v.getId() == R.id.btn_close) {
            dismiss();
        } else if (v.getId() == R.id.btn_continue) {
            // Without a listener, continue does nothing and the dialog stays open.
            if (listener != null) {
                listener.onContinue();
            }
        }
    }
}
