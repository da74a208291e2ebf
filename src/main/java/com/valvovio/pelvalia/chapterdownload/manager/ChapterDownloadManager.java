/*
 * Runs each download on a new thread. It first pages through the whole catalog and saves it, then
 * walks the chapters from the book's first chapter id, fetching and writing the text of those not
 * yet on disk. Results reach the listener through report, which posts to the main looper. init
 * must run before any download, because the thread passes the stored context to ChapterDao.
 */
package com.valvovio.pelvalia.chapterdownload.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valvovio.pelvalia.chapterdownload.api.ChapterListApi;
import com.valvovio.pelvalia.chapterdownload.dao.ChapterDao;
import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.chapterdownload.listener.DownloadListener;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.entity.BookInfo;
import com.valvovio.pelvalia.reading.utils.BookFileUtils;
import com.valvovio.pelvalia.reading.view.api.ReadApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads chapter text into the chapter files the reader opens, on a worker thread. The catalog
 * fetched on the way is saved to the ChapterList table.
 */
public class ChapterDownloadManager {
    private static final ChapterDownloadManager instance = new ChapterDownloadManager();
    private Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ChapterDownloadManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The whole book, from the first chapter id of bookInfo (0 = the first chapter). downFlag 1
     * takes only the free chapters, 3 (whole book bought) all of them.
     */
    public void downloadBook(BookInfo bookInfo, int downFlag, DownloadListener listener) {
        // Only downFlag 1 sets freeOnly; any other value, 3 included, takes every chapter, and
        // Integer.MAX_VALUE removes the chapter cap.
        download(bookInfo, Integer.MAX_VALUE, downFlag == 1, listener);
    }

    /**
     * chapterNum chapters from bookInfo's first chapter id (0 = the first chapter). Chapters already
     * on disk are skipped; the server decides what an unbought chapter returns.
     */
    public void downloadChapters(BookInfo bookInfo, int chapterNum, DownloadListener listener) {
        download(bookInfo, chapterNum, false, listener);
    }

    private void download(final BookInfo bookInfo, final int chapterNum, final boolean freeOnly, final DownloadListener listener) {
        // Posted before the thread starts, so onStart reaches the main thread ahead of the later
        // reports.
        report(listener, 0, "开始下载");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String bookId = String.valueOf(bookInfo.getBook_id());
                try {
                    ChapterListApi listApi = ApiFactory.create(ChapterListApi.class);
                    List<ChapterInfo> chapters = new ArrayList<>();
                    List<ChapterInfo> page;
                    // sortId 0 asks for the first page, and each later request passes the last
                    // sortid of the previous page. A page ending at sortid 20 makes the next
                    // request start after 20. A false flag, null body or empty page ends the
                    // catalog without an error.
                    int sortId = 0;
                    do {
                        HttpResult<BaseListEntity<ChapterInfo>> result = listApi.getChapterList(UserManager.getUserId(), UserManager.getSignature(), bookId, String.valueOf(sortId)).execute().body();
                        page = result != null && result.isFlag() ? result.getContent().getData() : null;
                        if (page == null || page.isEmpty()) break;
                        chapters.addAll(page);
                        sortId = page.get(page.size() - 1).getSortid();
                    } while (true);
                    // The full catalog is saved before any text is fetched, even when no chapter
                    // ends up downloaded.
                    new ChapterDao(context).saveChapters(chapters);

                    ReadApi api = ApiFactory.create(ReadApi.class);
                    // A first chapter id of 0 starts at the top; otherwise chapters are passed
                    // over until the one with that id, which itself counts as started.
                    boolean started = bookInfo.getFirst_chapter_id() == 0;
                    int count = 0;
                    for (ChapterInfo c : chapters) {
                        started |= c.getChapter_id() == bookInfo.getFirst_chapter_id();
                        // The conditions short-circuit, so count grows only for started chapters
                        // that pass the free filter, and chapters already on disk still use up a
                        // slot. With chapterNum 3 and the first two chapters on disk, only the
                        // third is written.
                        if (!started || freeOnly && c.getIs_vip() == 1 || count++ >= chapterNum) continue;
                        String chapterId = String.valueOf(c.getChapter_id());
                        if (BookFileUtils.hasChapter(bookId, chapterId)) continue;
                        HttpResult<BaseListEntity<ChapterInfo>> r = api.getChapterInfo(UserManager.getUserId(), UserManager.getSignature(), bookId, chapterId, "0", "1").execute().body();
                        // The text comes from the first entry of the answer's data list. A false
                        // flag or empty text leaves the file unwritten, while an empty list throws
                        // and ends the whole download as a failure.
                        String text = r != null && r.isFlag() ? r.getContent().getData().get(0).getChapter_content() : null;
                        if (text != null && text.length() > 0) {
                            BookFileUtils.writeChapter(bookId, chapterId, text);
                        }
                    }
                    report(listener, 3, "下载完成");
                } catch (Exception e) {
                    // Any exception, from the network, parsing or file writing, stops the loop and
                    // reports failure; chapters written before it stay on disk.
                    report(listener, 2, "下载失败");
                }
            }
        }).start();
    }

    /**
     * 0 start, 2 failure, 3 success; delivered on the main thread.
     */
    private void report(final DownloadListener listener, final int kind, final String msg) {
        // A null listener turns reporting off; the download itself still runs.
        if (listener == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (kind == 0) listener.onStart(msg);
                else if (kind == 2) listener.onFailure(msg);
                else listener.onSuccess(msg);
            }
        });
    }
}
