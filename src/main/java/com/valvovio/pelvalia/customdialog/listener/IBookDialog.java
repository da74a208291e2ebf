package com.valvovio.pelvalia.customdialog.listener;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;

import java.io.Serializable;

/**
 * 系统点击事件
 */
public interface IBookDialog extends Serializable {

    /**
     * 得到界面
     */
    View getView(Context context, ChapterInfo chapterInfo, View.OnClickListener chapterDialogListener, IChapterDialogListener dialogListener, Dialog dialog);

    /**
     * 触发UI事件
     */
    void onClick(View view);

}
