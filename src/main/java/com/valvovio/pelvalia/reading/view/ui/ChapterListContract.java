/*
 * Declares the view and presenter pair for a chapter list screen: the presenter takes a book id,
 * with or without an existing chapter list, and drives the view, which receives the chapter list
 * and hides its loading state.
 */
package com.valvovio.pelvalia.reading.view.ui;

import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.reading.view.base.ViewContract;

import java.util.List;

public interface ChapterListContract {

    interface ChapterListView extends ViewContract.BaseView {
        void showChapters(List<ChapterInfo> chapterList);
        void hideLoading();
    }

    interface Presenter extends ViewContract.Presenter<ChapterListView> {
        void loadChapter(String bookId, List<ChapterInfo> chapterList);
        void loadCategory(String bookId);
    }
}
