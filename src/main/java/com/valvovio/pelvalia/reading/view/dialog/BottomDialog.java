/*
 * Base for dialogs pinned to the bottom edge that close on an outside touch. initContentView runs
 * inside this constructor, before any subclass constructor body, so fields the subclass sets in
 * its own constructor are still unassigned there.
 */
package com.valvovio.pelvalia.reading.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.reading.listener.ReadListener;

public abstract class BottomDialog extends Dialog {
    protected ReadListener listener = null;
    protected ChapterInfo chapterInfo = null;

    public BottomDialog(Context context, int style) {
        super(context, style);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        initContentView(context);
    }

    protected abstract void initContentView(Context activity);
}
