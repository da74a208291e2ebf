/*
 * Presents a book's chapter list and fetches chapter bodies for the reader view, keeping recent
 * chapters in memory and writing fetched text to local files. loadCategory requests the list for
 * the session's sort id, hands a non-empty result to the view and saves it on a background thread.
 * loadChapter walks the given chapters and, for each one neither on disk nor cached with content,
 * caches it and calls getNetChapterInfo. That request stores the chapter in ReadingSession, saves
 * two ad settings, writes the text off the main thread and posts UI work back through handler. The
 * view is held between attachView and detachView, and the Runnables and network callbacks check it
 * for null.
 */
package com.valvovio.pelvalia.reading.controller;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.valvovio.pelvalia.chapterdownload.api.ChapterListApi;
import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.customdialog.listener.IChapterDialogListener;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.utils.PrefUtils;
import com.valvovio.pelvalia.lib.utils.ToastUtils;
import com.valvovio.pelvalia.reading.ReadingSession;
import com.valvovio.pelvalia.reading.loader.BookPurchaseStore;
import com.valvovio.pelvalia.reading.utils.BookFileUtils;
import com.valvovio.pelvalia.reading.view.api.ReadApi;
import com.valvovio.pelvalia.reading.view.base.ViewContract;
import com.valvovio.pelvalia.reading.view.ui.ChapterListContract;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReadController implements IChapterDialogListener,ViewContract.Presenter<ChapterListContract.ChapterListView>, ChapterListContract.Presenter {
    /**
     * Reset at the start of each loadChapter call; the first chapter write that completes
     * afterwards sets it and posts dismissLoading, so loading is hidden once per batch rather than
     * once per chapter.
     */
    private boolean loadFinished;


    /**
     * Posted through handler so hideLoading runs on the handler's looper thread instead of the
     * background writer thread.
     */
    Runnable dismissLoading=new Runnable() {
        @Override
        public void run() {
            if(view!=null){
                view.hideLoading();
            }
        }
    };

    /**
     * Posted after a chapter write when the session's book is on auto-buy and the returned
     * chapter's is_buy is non-zero; it shows a toast and starts the activity for the recharge
     * action from the session context.
     */
    Runnable rechargeRunnable = new Runnable() {
        @Override
        public void run() {
            ToastUtils.show("余额不足，请充值后订阅...");
            Intent intent = new Intent("android.intent.action.fylook_recharge");
            ReadingSession.getContext().startActivity(intent);
        }
    };

    /**
     * Buy-flag value stored when a fetched chapter's book is not on auto-buy; onCallBack sets 1 or
     * 2 before its fetch.
     */
    public static final int HADBUY = 0;//已经购买

    /**
     * Each entry is from one book, in insertion order; cacheChapter clears it when the book
     * changes and trims the oldest entries.
     */
    private List<ChapterInfo>  chapterCache = new ArrayList<>();

    private ChapterListContract. ChapterListView view;
    /**
     * Created with no arguments, so it binds to the looper of the thread that constructs the
     * controller.
     */
    private Handler handler = new Handler();

    @Override
    public void loadCategory(final String bookId) {
        int sortId = ReadingSession.getSortId();
        ChapterListApi api= ApiFactory.create(ChapterListApi.class);
        Call<HttpResult<BaseListEntity<ChapterInfo>>> call = api.getChapterList(UserManager.getUserId(), UserManager.getSignature(),bookId,String.valueOf(sortId));
        call.enqueue(new Callback<HttpResult<BaseListEntity<ChapterInfo>>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseListEntity<ChapterInfo>>> call, Response<HttpResult<BaseListEntity<ChapterInfo>>> response) {
                HttpResult<BaseListEntity<ChapterInfo>> result=response.body();
                // The view sees the list only for a flagged result with a non-empty list; any
                // other reply, and a failure, leave it unchanged.
                if(result!=null && result.isFlag()){
                    final ArrayList<ChapterInfo> chapterInfos=result.getContent().getData();
                    if(chapterInfos!=null && chapterInfos.size()!=0){
                        if(view!=null){
                            view.showChapters(chapterInfos);
                        }
                        // The view already has the list before this save finishes, so the callback
                        // does not wait on storage.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ReadingSession.saveChapterList(chapterInfos);
                            }
                        }).start();
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResult<BaseListEntity<ChapterInfo>>> call, Throwable t) {

            }
        });
    }


    /**
     * Example: for [A on disk, B not cached], loading is hidden right away because A is at index
     * 0, and B is cached and fetched; B's write then posts dismissLoading again since loadFinished
     * was reset here.
     */
    @Override
    public void loadChapter(String bookId, final List<ChapterInfo> bookChapterList) {
        int size = bookChapterList.size();
        loadFinished=false;
        for (int i=0;i<size;i++){
            ChapterInfo bookChapter = bookChapterList.get(i);
            if(!BookFileUtils.hasChapter(bookId,String.valueOf(bookChapter.getChapter_id()))){
                ChapterInfo chapterInfo=findChapter(bookChapter.getChapter_id());
                if(chapterInfo!=null && chapterInfo.getChapter_content()!=null){
                    continue;
                }else {
                    // The chapter is cached before the request. A later call finds it in the cache
                    // but skips it only if the cached entry has content.
                    cacheChapter(bookChapter);
                    getNetChapterInfo(bookChapter);
                }
            }else {
                // Only the first entry's presence on disk hides loading directly, since no request
                // for it will end the wait.
                if(i==0){
                    Log.i("520it","i == 0加载完成");
                    view.hideLoading();
                }
            }
        }

    }

    @Override
    public void attachView(ChapterListContract.ChapterListView view) {
        this.view=view;
    }

    @Override
    public void detachView() {
        this.view=null;
    }

    public void  getNetChapterInfo(final ChapterInfo chapterInfo){
        ReadApi api=ApiFactory.create(ReadApi.class);
        // The session's current buy flag is sent with the request, so onCallBack's flag applies to
        // the fetch it triggers.
        Call<HttpResult<BaseListEntity<ChapterInfo>>> call = api.getChapterInfo(UserManager.getUserId(), UserManager.getSignature(),String.valueOf(chapterInfo.getBook_id()),String.valueOf(chapterInfo.getChapter_id()),String.valueOf(ReadingSession.getBuyFlag()),"1");
        call.enqueue(new Callback<HttpResult<BaseListEntity<ChapterInfo>>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseListEntity<ChapterInfo>>> call, Response<HttpResult<BaseListEntity<ChapterInfo>>> response) {
                HttpResult<BaseListEntity<ChapterInfo>> result=response.body();
                if(result!=null){
                    if(result.isFlag() && result.getContent()!=null && result.getContent().getData()!=null && !result.getContent().getData().isEmpty()){
                        final ChapterInfo chapterInfo=result.getContent().getData().get(0);
                        // With auto-buy the flag set earlier is kept; otherwise it goes back to
                        // HADBUY, so later requests send 0.
                        if(BookPurchaseStore.getInstance().isAutoBuy(String.valueOf(chapterInfo.getBook_id()))){
                        }else {
                            ReadingSession.setBuyFlag(HADBUY);
                        }
                        // The fetched chapter becomes the session's current chapter, and its
                        // ad_page and button_ad values are stored under ADPAGE and BUTTONAD.
                        ReadingSession.setChapterInfo(chapterInfo);
                        PrefUtils.putInt(UserManager.getContext(),"ADPAGE",chapterInfo.getAd_page());
                        PrefUtils.putInt(UserManager.getContext(),"BUTTONAD",chapterInfo.getButton_ad());
                        // Any exception, including a failed write, is printed and skips both the
                        // recharge prompt and the loading dismissal for this chapter.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    BookFileUtils.writeChapter(String.valueOf(chapterInfo.getBook_id()),String.valueOf(chapterInfo.getChapter_id()),chapterInfo.getChapter_content());
                                    // Uses the session's book id, not the returned chapter's, so
                                    // it follows the book currently open in the session.
                                    if(BookPurchaseStore.getInstance().isAutoBuy(ReadingSession.getBookId()) && chapterInfo.getIs_buy()!=0){
                                        handler.post(rechargeRunnable);
                                    }
                                    if(!loadFinished){
                                        loadFinished=true;
                                        Log.i("520it","加载完成"+chapterInfo.getChapter_name());
                                        handler.post(dismissLoading);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResult<BaseListEntity<ChapterInfo>>> call, Throwable t) {
                // loadFinished stays false here, so a later successful write in the same batch
                // still posts dismissLoading.
                if(view!=null){
                    view.onComplete();
                }
            }
        });
    }

    @Override
    public void onCallBack(ChapterInfo chapterInfo) {
        // Flag 1 for auto-buy books and 2 otherwise, then the chapter goes through loadChapter as
        // a one-item batch, fetched only if it is neither on disk nor cached with content.
        if(BookPurchaseStore.getInstance().isAutoBuy(String.valueOf(chapterInfo.getBook_id()))){//判断是否购买
            ReadingSession.setBuyFlag(1);
        }else {
            ReadingSession.setBuyFlag(2);
        }
        ArrayList<ChapterInfo> chapterInfos = new ArrayList<>();
        chapterInfos.add(chapterInfo);
        loadChapter(String.valueOf(chapterInfo.getBook_id()), chapterInfos);
    }

    /**
     * Linear search by chapter id only; returns null when absent.
     */
    private ChapterInfo findChapter(int chapter_id) {
        for (ChapterInfo chapter : chapterCache) {
            if (chapter.getChapter_id() == chapter_id)
                return chapter;
        }
        return null;
    }

    /**
     * 缓存chapter
     *
     * @param data
     */
    private void cacheChapter(ChapterInfo data) {
        // Null input is ignored, and an id already cached is not added again, so the first object
        // stored for an id stays even without content.
        if (data != null) {
            int count = chapterCache.size();
            if (count == 0)
                chapterCache.add(data);
            else {
                ChapterInfo item = findChapter(data.getChapter_id());
                if (item == null) {
                    ChapterInfo lastData = chapterCache.get(count - 1);
                    // Compared with the last entry only; since every book change clears the list,
                    // all entries share that book.
                    if (data.getBook_id() != lastData.getBook_id())
                        /**限定一对一*/
                        chapterCache.clear();
                    // The check runs before the add, so the list tops out at 11: at 10 the new
                    // chapter makes 11, and at 11 the oldest is removed before adding.
                    if (chapterCache.size() > 10)
                        /**超过10个章节时移除最早的缓存*/
                        chapterCache.remove(0);
                    chapterCache.add(data);
                }
            }
        }
    }

}
