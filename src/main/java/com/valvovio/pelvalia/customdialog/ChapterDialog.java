/*
 * A bottom-anchored, full-width dialog without a title whose content view and click handling come
 * from an IBookDialog. The constructor asks the IBookDialog to build the view from the chapter
 * data and passes this dialog both as the dialog and as the click listener. Clicks in that view
 * therefore come back through onClick and are handed to the same IBookDialog.
 */
package com.valvovio.pelvalia.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.customdialog.listener.IBookDialog;
import com.valvovio.pelvalia.customdialog.listener.IChapterDialogListener;

import java.io.Serializable;

public class ChapterDialog extends Dialog implements View.OnClickListener ,Serializable {

    private IBookDialog bookDialog;

    public ChapterDialog(Context context, ChapterInfo data, IBookDialog iBookDialog, IChapterDialogListener iDialogListener, int theme) {
        super(context, theme);
        this.bookDialog = iBookDialog;
        setCanceledOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a null IBookDialog no content view is set and clicks are dropped.
        if (bookDialog != null) {
            setContentView(bookDialog.getView(context, data, this, iDialogListener,this));
        }
        // The window attributes object is changed in place so the dialog spans the screen width
        // and wraps its content height.
        WindowManager.LayoutParams winParams = getWindow().getAttributes();
        winParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        winParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
        if (bookDialog != null) {
            bookDialog.onClick(v);
        }
    }


}
