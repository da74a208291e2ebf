/*
 * Static entry point for the chapter download and chapter purchase dialogs of the current book.
 * fetchBookType asks the server whether the book is sold whole and stores the answer in
 * downloadStatus. showDownloadDialog picks the whole-book or per-chapter dialog from that status;
 * while the status is still unknown, it only starts the request and shows nothing. All state is
 * static and shared, and the last ChapterDialog created is kept so that showSubscribeDialog does
 * not stack a second dialog over a visible one.
 */
package com.valvovio.pelvalia.customdialog;

import android.content.Context;

import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.customdialog.api.ChapterBuyApi;
import com.valvovio.pelvalia.customdialog.listener.IBookDialog;
import com.valvovio.pelvalia.customdialog.listener.IChapterDialogListener;
import com.valvovio.pelvalia.customdialog.view.ChapterDownloadDialog;
import com.valvovio.pelvalia.customdialog.view.SubscribeBookDialog;
import com.valvovio.pelvalia.customdialog.view.WholeDownloadBookDialog;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.reading.ReadingSession;
import com.google.gson.internal.LinkedTreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChapterDownloadManager {

    private static ChapterDialog chapterDialog;
    private static IBookDialog dialog;
    /**
     * The book of the last fetchBookType call. showDownloadDialog fetches for this id when the
     * status is unknown.
     */
    private static int bookId;
    private static String bookName;
    private static int downloadStatus = 0;  // default download status - 0; 1- chapter; 2- whole book


    public static void fetchBookType(int bookId) {

        ChapterDownloadManager.bookId = bookId;
        final ChapterBuyApi api =
                ApiFactory.create(ChapterBuyApi.class);
        // The request is sent asynchronously with the current user's id and signature.
        // downloadStatus changes only when the callback runs, so a dialog requested before then
        // still sees the old value.
        Call<HttpResult<Object>> call = api.getBuyAllBookFlag(UserManager.getUserId(), UserManager.getSignature(), bookId);
        call.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                // A missing body or a false flag leaves downloadStatus unchanged. Otherwise the
                // content is read as a JSON map whose status boolean means whole book (2) or per
                // chapter (1).
                if (response.body() != null && response.body().isFlag()) {

                    boolean isWholeBook = (Boolean) ((LinkedTreeMap) response.body().getContent()).get("status");
                    if (isWholeBook) {
                        downloadStatus = 2;
                    } else {
                        downloadStatus = 1;
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                // A network failure resets the status to unknown, so the next showDownloadDialog
                // retries the request instead of opening a dialog.
                downloadStatus = 0;
            }
        });

    }

    public static void showDownloadDialog(Context context, ChapterInfo chapterInfo, IChapterDialogListener iDialogListener) {
        // The catalog row has no price or balance; the reader's last chapter answer of the book has.
        ChapterInfo answer = ReadingSession.getChapterInfo();
        // The session answer replaces the passed row only when the book is sold whole and the
        // answer is for the same book id; for example, both the row and the answer must belong to
        // book 7.
        if (downloadStatus == 2 && answer != null && answer.getBook_id() == chapterInfo.getBook_id()) {
            chapterInfo = answer;
        }
        chapterInfo.setBook_name(getBookName());
        if (downloadStatus == 2) {  // whole book
            dialog = new WholeDownloadBookDialog();
        } else if(downloadStatus == 1){ // chapter
            dialog = new ChapterDownloadDialog();
        } else {
            // Status 0 means unknown. The request is started with the last stored bookId, not the
            // chapter's own, and the caller must ask again later to see a dialog.
            fetchBookType(bookId);  // 发起book type请求
            return;
        }
        chapterDialog = new ChapterDialog(context, chapterInfo, dialog, iDialogListener, R.style.dialog_tran);

        if (!chapterDialog.isShowing()) {
            // show() is wrapped so that a failure, such as a window that is no longer valid, is
            // only logged.
            try {
                chapterDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The purchase dialog of a paid chapter the reader opened; the listener reloads it once bought.
     */
    public static void showSubscribeDialog(Context context, ChapterInfo chapterInfo, IChapterDialogListener iDialogListener) {
        // Returns without doing anything while the last download or subscribe dialog created here
        // is still on screen.
        if (chapterDialog != null && chapterDialog.isShowing()) {
            return;
        }
        chapterInfo.setBook_name(getBookName());
        chapterDialog = new ChapterDialog(context, chapterInfo, new SubscribeBookDialog(), iDialogListener, R.style.dialog_tran);
        chapterDialog.show();
    }

    public static String getBookName() {
        return bookName;
    }

    public static void setBookName(String mBookName) {
        bookName = mBookName;
    }
}
