/*
 * A serializable callback interface that hands a ChapterInfo back to whoever implements it.
 */
package com.valvovio.pelvalia.customdialog.listener;

import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;

import java.io.Serializable;

/**
 * 对话框接口定义
 */
public interface IChapterDialogListener extends Serializable {
    public void onCallBack(ChapterInfo chapterInfo);
}
