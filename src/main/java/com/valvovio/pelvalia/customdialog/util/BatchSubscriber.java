/*
 * Starts chapter downloads through the ChapterDownloadManager singleton for the book named in a
 * ChapterInfo. subscribeWhole hands over the whole book together with a download flag, and
 * subscribeFrom hands over a run of chapters beginning at the given chapter. Both build a fresh
 * BookInfo that carries only the book id and name, and both initialise the manager with the
 * context before downloading.
 */
package com.valvovio.pelvalia.customdialog.util;

import android.content.Context;

import com.valvovio.pelvalia.chapterdownload.listener.DownloadListener;
import com.valvovio.pelvalia.chapterdownload.manager.ChapterDownloadManager;
import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.lib.entity.BookInfo;
import com.valvovio.pelvalia.lib.utils.ToastUtils;

/**
 * 批量订阅
 */
public class BatchSubscriber {

    public static void subscribeWhole(Context context, ChapterInfo chapterInfo, int downFlag, DownloadListener listener) {
        BookInfo bookInfo = new BookInfo();
        bookInfo.setBook_id(chapterInfo.getBook_id());
        bookInfo.setBook_name(chapterInfo.getBook_name());
        ChapterDownloadManager.getInstance().init(context);

        //全部下载，第一本章节为第一章
        bookInfo.setFirst_chapter_id(0);
        ChapterDownloadManager.getInstance().downloadBook(bookInfo, downFlag, listener);
        // Callers that pass no listener, such as WholeBookDialog.downloadWhole, get this toast in
        // place of listener messages. The same applies in subscribeFrom.
        if (listener == null) {
            ToastUtils.show("批量订阅成功");
        }
    }

    public static void subscribeFrom(Context context, ChapterInfo chapterInfo, int chapterNum, DownloadListener listener) {
        BookInfo bookInfo = new BookInfo();
        bookInfo.setBook_id(chapterInfo.getBook_id());
        bookInfo.setBook_name(chapterInfo.getBook_name());
        ChapterDownloadManager.getInstance().init(context);
        bookInfo.setFirst_chapter_id(chapterInfo.getChapter_id());
        ChapterDownloadManager.getInstance().downloadChapters(bookInfo, chapterNum, listener);
        if (listener == null) {
            ToastUtils.show("批量订阅成功");
        }
    }
}
