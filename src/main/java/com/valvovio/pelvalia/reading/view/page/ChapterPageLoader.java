/*
 * Loads a book's chapters from per-chapter text files, splits them into pages and, for readers who
 * are not VIP, interleaves empty pages that later receive feed ads. Chapter turns and page
 * selection send preload requests to chapterLoader: a window around currentChapter, or only the
 * following chapters after a forward turn. When onChapterLoaded reports a chapter, each page with
 * no lines starts a feed ad request. The returned ad is attached to the page at the same position
 * in firstPages or secondPages, and then the page is redrawn.
 */
package com.valvovio.pelvalia.reading.view.page;

import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.utils.PrefUtils;
import com.valvovio.pelvalia.reading.data.BookData;
import com.valvovio.pelvalia.reading.data.TxtPage;
import com.valvovio.pelvalia.reading.utils.BookFileUtils;
import com.pelvalia.advertising.utils.AdUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class ChapterPageLoader extends PageLoader {

    public ChapterPageLoader(PageView pageView, ViewGroup adview) {
        super(pageView, adview);
    }

    @Override
    public void onBookLoaded(BookData loadedBook) {
        super.onBookLoaded(loadedBook);
        loadPending = false;

        if (loadedBook.getBookChapterList() != null) {
            chapterList = loadedBook.getBookChapterList();

            if (chapterLoader != null) {
                chapterLoader.onChapterListLoaded(chapterList);
            }
            preloadChapters();
        }
    }

    @Override
    protected List<TxtPage> loadChapterPages(int chapter) {
        if (chapterList == null) {
            throw new IllegalArgumentException("chapter list must not null");
        }
        ChapterInfo txtChapter = chapterList.get(chapter);

        File file = new File(BookFileUtils.getChapterPath(String.valueOf(bookData.getBook_id()),String.valueOf(chapterList.get(chapter).getChapter_id())));
        List<TxtPage> txtPages = null;
        if (file.exists()) {
            FileReader br = null;
            try {
                br = new FileReader(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            BufferedReader reader = new BufferedReader(br);
            txtPages = parseChapter(txtChapter, reader);
            // Non-VIP readers get an empty ad page every ADPAGE pages, or one at the end when it is 0
            if (!UserManager.getUserInfo().isVip()) {
                // The interval defaults to 3 when the preference is unset; a negative value adds
                // no ad pages but still renumbers positions below.
                int ad_page = PrefUtils.getInt(UserManager.getContext(), "ADPAGE", 3);
                if (ad_page == 0) {
                    TxtPage AdPage = new TxtPage();
                    AdPage.position = txtPages.size();
                    AdPage.title = txtChapter.getChapter_name();
                    AdPage.lines = new ArrayList<>();
                    AdPage.titleLines = 0;
                    txtPages.add(AdPage);
                } else if (ad_page > 0) {
                    int size = txtPages.size();
                    // Indices count the list as it grows. With 7 parsed pages and interval 3, an
                    // ad goes in at index 3 (size 8), then at index 6 (size 9), giving p0 p1 p2 ad
                    // p3 p4 ad p5 p6; no ad lands at index 0 or after the last page.
                    for (int i = 1; i < size; i++) {
                        if (i % ad_page == 0) {
                            TxtPage AdPage = new TxtPage();
                            AdPage.position = i;
                            AdPage.title = txtChapter.getChapter_name();
                            AdPage.lines = new ArrayList<>();
                            AdPage.titleLines = 0;
                            txtPages.add(i, AdPage);
                            size++;
                        }
                    }
                }

                // Insertions shift later pages, so positions are rewritten to match list indices;
                // the ad callbacks look pages up by this position.
                for (int i = 0; i < txtPages.size(); i++) {
                    txtPages.get(i).position = i;
                }
            }
            Log.i("520it", txtPages.size() + "");

        }
        return txtPages;
    }

    @Override
    boolean prevChapter() {
        boolean result = false;
        boolean isRetrieve = super.prevChapter();

        if (isRetrieve) {
            if (loadState == 2) {
                preloadChapters();
                result = true;
            } else if (loadState == 1) {
                preloadChapters();
            }
        }

        return result;
    }

    @Override
    boolean nextChapter() {
        boolean result = false;
        boolean isRetrieve = super.nextChapter();

        if (isRetrieve) {
            if (loadState == 2) {
                preloadNextChapters();
                result = true;
            } else if (loadState == 1) {
                preloadChapters();
            }
        }
        return result;
    }

    @Override
    public void onChapterSelected(int progress) {
        super.onChapterSelected(progress);
        preloadChapters();
    }

    @Override
    public void onPageSelected(int chapterPosition, int pagePosition) {
        super.onPageSelected(chapterPosition, pagePosition);
        preloadChapters();
    }

    //预加载
    private void preloadChapters() {
        if (chapterLoader != null) {
            List<ChapterInfo> preloadList = new ArrayList<>(5);
            preloadList.add(chapterList.get(currentChapter)); //当前章
            if (currentChapter != chapterList.size()) {
                int start = currentChapter + 1;
                int end = start + 2;

                if (end > chapterList.size()) {
                    end = chapterList.size();
                }
                preloadList.addAll(chapterList.subList(start, end));
            }
            if (currentChapter != 0) {
                int start = currentChapter - 2;
                if (start < 0) {
                    start = 0;
                }
                int end = currentChapter;
                preloadList.addAll(chapterList.subList(start, end));
            }
            chapterLoader.onChaptersRequested(preloadList, currentChapter);
        }
    }

    /**
     * Requests up to two chapters after the current one; on the last chapter start equals end and
     * the request list is empty.
     */
    private void preloadNextChapters() {
        if (chapterLoader != null) {
            int start = currentChapter + 1;
            int end = currentChapter + 3;

            if (end > chapterList.size()) {
                end = chapterList.size();
            }
            chapterLoader.onChaptersRequested(chapterList.subList(start, end), currentChapter);
        }
    }

    @Override
    void onChapterLoaded(int position, List<TxtPage> pages) {
        if (pages != null && pages.size() > 0) {
            loadAdPages(position, pages);
        }
    }

    /**
     * Every page with zero lines, including the inserted ad pages, starts its own feed ad request.
     * The callback uses the first ad of the result and maps tag 0 to firstPages and tag 1 to
     * secondPages; any other tag caches the ad but attaches nothing.
     */
    private void loadAdPages(int tag, List<TxtPage> pages) {
        for (int i = 0; i < pages.size(); i++) {
            TxtPage txtPage = pages.get(i);
            if (txtPage.lines.size() == 0) {
                AdUtils.loadFeedAd(pageView.getContext(), new TTAdNative.FeedAdListener() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> list) {
                        AdUtils.cacheFeedAd(list.get(0));
                        switch (tag) {
                            case 0:
                                firstPages.get(txtPage.position).setTtFeedAd(list.get(0));
                                pageView.updatePage(false);
                                break;
                            case 1:
                                secondPages.get(txtPage.position).setTtFeedAd(list.get(0));
                                pageView.updatePage(false);
                                break;
                        }

                    }
                });
            }
        }
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
    }

}
