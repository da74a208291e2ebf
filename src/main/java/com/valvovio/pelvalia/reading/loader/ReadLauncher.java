/*
 * Opens the reader for a book: shows a loading dialog, requests the chapter recorded as last read,
 * copies its book name, cover, chapter index, id and name into bookData, then starts ReadActivity.
 * The reader starts only when the reply is flagged successful and carries a non-null first
 * chapter, and the dialog is dismissed after every response or failure.
 */
package com.valvovio.pelvalia.reading.loader;

import android.content.Context;

import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.comment.widgets.ui.LoadingDialog;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.reading.data.BookData;
import com.valvovio.pelvalia.reading.view.ReadActivity;
import com.valvovio.pelvalia.reading.view.api.ReadApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReadLauncher {

    public void openBook(final Context context, final BookData bookData){
        final LoadingDialog loading=new LoadingDialog(context);
        loading.show();
        ReadApi api= ApiFactory.create(ReadApi.class);
        // The buy flag is always sent as 0 here, independent of any session state.
        Call<HttpResult<BaseListEntity<ChapterInfo>>> call = api.getChapterInfo(UserManager.getUserId(), UserManager.getSignature(),String.valueOf(bookData.getBook_id()),String.valueOf(bookData.getLast_read_chapter_id()),String.valueOf(0),"1");
        call.enqueue(new Callback<HttpResult<BaseListEntity<ChapterInfo>>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseListEntity<ChapterInfo>>> call, Response<HttpResult<BaseListEntity<ChapterInfo>>> response) {
                HttpResult<BaseListEntity<ChapterInfo>> result=response.body();
                boolean flag=result!=null && result.isFlag() && result.getContent()!=null && result.getContent().getData()!=null && !result.getContent().getData().isEmpty();
                if(flag){
                    ChapterInfo chapterInfo=result.getContent().getData().get(0);
                    if(chapterInfo!=null){
                        bookData.setBook_name(chapterInfo.getBook_name());
                        bookData.setCover_url(chapterInfo.getBook_cover());
                        // Cindex is sortid minus one, so a chapter with sortid 1 gives index 0.
                        bookData.setCindex(chapterInfo.getSortid()-1);
                        bookData.setLast_read_chapter_id(chapterInfo.getChapter_id());
                        bookData.setLast_read_chapter_name(chapterInfo.getChapter_name());
                        ReadActivity.start(context, bookData);
                    }
                }
                // Dismissed whether or not the reader was started, so an unflagged or empty reply
                // just closes the dialog.
                loading.dismiss();
            }
            @Override
            public void onFailure(Call<HttpResult<BaseListEntity<ChapterInfo>>> call, Throwable t) {
                loading.dismiss();
            }
        });
    }

}
