/*
 * Keeps the reading state: the chapter list, the current index, the page position, and up to three
 * page lists, for the current chapter, the one after it and the one before it. openBook and the
 * selection methods set pendingPos and call openChapter, which asks the subclass for pages, and
 * showChapter then settles pagePos and notifies the listener. canMoveNext and canMovePrev change
 * the position and have the view redraw its next bitmap through drawPage. pageCancel undoes the
 * last move. Style settings are stored in BookPurchaseStore, and changing one makes reopen cut the
 * pages again.
 */
package com.valvovio.pelvalia.reading.view.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

import com.valvovio.pelvalia.activity.TheLastChapterActivity;
import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.lib.utils.ScreenUtils;
import com.valvovio.pelvalia.reading.R;
import com.valvovio.pelvalia.reading.ReadingSession;
import com.valvovio.pelvalia.reading.data.BookData;
import com.valvovio.pelvalia.reading.data.BookMarkBean;
import com.valvovio.pelvalia.reading.data.TxtPage;
import com.valvovio.pelvalia.reading.loader.BookPurchaseStore;
import com.valvovio.pelvalia.reading.utils.BookMarkCache;
import com.valvovio.pelvalia.reading.utils.FontSizeUtils;
import com.valvovio.pelvalia.reading.utils.IoUtils;
import com.valvovio.pelvalia.reading.utils.ReadAdPainter;
import com.valvovio.pelvalia.reading.utils.StringConverter;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The page engine. It cuts a chapter's text into pages by the view size and the text size, draws
 * the current page into the page view's bitmap, turns pages and chapters, and saves the reading
 * position. Subclasses supply the pages of a chapter.
 */
public abstract class PageLoader {

    /**
     * These are called only when a listener is set, and every chapter argument counts from 0.
     */
    public interface PageListener {
        void onChapterChanged(int chapter);

        void onChaptersRequested(List<ChapterInfo> chapterList, int chapter);

        void onChapterListLoaded(List<ChapterInfo> chapterList);

        void onLoadFinished(int chapter);

        void onFirstPage(int preChapter);

        /**
         * 0..4 the background themes, 5 night.
         */
        void onThemeChanged(int state);
    }

    /**
     * themeIndex indexes this array and must be in 0..4.
     */
    private static final int[] THEMES = {R.color.read_bg_1, R.color.read_bg_2, R.color.read_bg_3, R.color.read_bg_4, R.color.read_bg_5};

    PageView pageView;
    PageListener chapterLoader;
    BookData bookData;
    List<ChapterInfo> chapterList;
    // Pages of the current chapter, and of the one after it when it was just left
    List<TxtPage> firstPages, secondPages;
    /**
     * These are the pages of the chapter before the current one, kept when it was left by a
     * forward turn so that turning back reuses them.
     */
    private List<TxtPage> prevPages;
    boolean loadPending;
    // 1 loading (the chapter text is not on disk yet), 2 loaded, 3 nothing to show
    int loadState = 1;
    int currentChapter;
    /**
     * pendingPos is the page to show once pages exist. cancelChapter and cancelPos hold the
     * position before the last successful move, for pageCancel.
     */
    private int pagePos, pendingPos, cancelChapter, cancelPos;
    private final ViewGroup adView;
    private final BookPurchaseStore store = BookPurchaseStore.getInstance();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * tipHeight is the band at the top for the title and at the bottom for the status line.
     */
    private final int margin = ScreenUtils.dpToPx(16), tipHeight = ScreenUtils.dpToPx(28);
    /**
     * width and height stay 0 until onSizeChanged, and until then openChapter cuts no pages.
     */
    private int width, height, themeIndex, bgColor, battery = 100;
    private boolean nightMode, simpleText, verticalMode, layoutChanged;

    public PageLoader(PageView pageView, ViewGroup adview) {
        this.pageView = pageView;
        adView = adview;
        simpleText = store.isSimpleText();
        verticalMode = store.isVerticalScreen();
        themeIndex = store.getThemeIndex();
        tipPaint.setTextSize(FontSizeUtils.toPixels(12));
        titlePaint.setFakeBoldText(true);
        // The title is drawn at 1.25 times the body text size.
        applyTextSize(store.getFontSize());
        applyTheme();
        pageView.setPageMode(store.getPageMode());
    }

    public void setPageListener(PageListener listener) {
        chapterLoader = listener;
    }

    /**
     * Opens at the saved position (TextBookHistory) the first time; opening the same loader again
     * with a longer chapter list keeps the current page.
     */
    public void openBook(BookData book) {
        // On first open the position comes from the saved read record, or from the book itself
        // when there is no record.
        if (bookData == null) {
            BookData record = ReadingSession.getReadRecord();
            if (record == null) record = book;
            currentChapter = record.getCindex();
            // start_word holds a page index here, which is what pause writes into it.
            pendingPos = record.getStart_word();
        } else if (loadState == 2) {
            // Opening again while pages are loaded keeps the current page. While loading, the
            // earlier pendingPos stays.
            pendingPos = pagePos;
        }
        bookData = book;
        // The index is clamped against the book's own list before onBookLoaded may replace
        // chapterList.
        clamp(book.getBookChapterList());
        onBookLoaded(book);
        // Before the view has a size only a redraw happens, and onSizeChanged reopens later.
        openChapter();
    }

    /**
     * Called by openBook before the chapter opens; subclasses set chapterList here.
     */
    public void onBookLoaded(BookData book) {
    }

    /**
     * The pages of a chapter, or null while its text is not available.
     */
    protected abstract List<TxtPage> loadChapterPages(int chapter);

    void onChapterLoaded(int tag, List<TxtPage> pages) {
    }

    public void onChapterSelected(int chapter) {
        onPageSelected(chapter, 0);
    }

    public void onPageSelected(int chapter, int page) {
        currentChapter = chapter;
        pendingPos = page;
        openChapter();
    }

    public void onPageDestroy() {
    }

    public void jumpToChapter(int chapter) {
        onChapterSelected(chapter);
    }

    public void jumpToPosition(int chapter, int pagePos) {
        onPageSelected(chapter, pagePos);
    }

    /**
     * Opens the current chapter again, e.g. once its text has arrived; if it is still missing it
     * is asked for once more.
     */
    public void loadNextChapter() {
        reopen();
        // The current chapter is requested only after layout, as a one-element sublist.
        if (loadState == 1 && width > 0 && chapterLoader != null) {
            chapterLoader.onChaptersRequested(chapterList.subList(currentChapter, currentChapter + 1), currentChapter);
        }
    }

    private void reopen() {
        // The current page is kept when pages exist. Otherwise the pending page stays as it was.
        if (loadState == 2) pendingPos = pagePos;
        openChapter();
    }

    private void clamp(List<?> list) {
        // This clamps to 0..size-1, and an empty list gives max(0, -1) = 0. A null list leaves the
        // index unchanged.
        if (list != null) currentChapter = Math.max(0, Math.min(currentChapter, list.size() - 1));
    }

    private void openChapter() {
        clamp(chapterList);
        if (chapterList != null && !chapterList.isEmpty() && width > 0) {
            firstPages = loadChapterPages(currentChapter);
            // The neighbor caches are dropped because the layout or the chapter may have changed
            // since they were cut.
            secondPages = prevPages = null;
            showChapter();
        }
        redraw();
    }

    /**
     * Settles on a page of firstPages (the pending one, clamped) and tells the listener.
     */
    private void showChapter() {
        loadState = firstPages == null ? 1 : 2;
        // A large pendingPos lands on the last page. For example, Integer.MAX_VALUE with 12 pages
        // gives 11.
        pagePos = firstPages == null ? 0 : Math.min(pendingPos, firstPages.size() - 1);
        if (chapterLoader != null) {
            chapterLoader.onChapterChanged(currentChapter);
            if (firstPages != null) {
                chapterLoader.onLoadFinished(currentChapter);
                if (pagePos == 0) chapterLoader.onFirstPage(currentChapter);
            }
        }
        // Tag 0 marks the current chapter's pages.
        if (firstPages != null) onChapterLoaded(0, firstPages);
    }

    /**
     * Moves to the next chapter; true when there is one (its pages may still be loading).
     */
    boolean nextChapter() {
        if (currentChapter + 1 >= chapterList.size()) return false;
        prevPages = firstPages;
        // The cached pages are reused when the following chapter was left by a backward turn.
        // Otherwise they are loaded, and a null result leaves loadState at 1.
        firstPages = secondPages != null ? secondPages : loadChapterPages(currentChapter + 1);
        secondPages = null;
        currentChapter++;
        pendingPos = 0;
        showChapter();
        return true;
    }

    /**
     * Moves to the last page of the previous chapter; true when there is one.
     */
    boolean prevChapter() {
        if (currentChapter <= 0) return false;
        // The current pages become the cache for the following chapter.
        secondPages = firstPages;
        firstPages = prevPages != null ? prevPages : loadChapterPages(currentChapter - 1);
        prevPages = null;
        currentChapter--;
        // Integer.MAX_VALUE is clamped to the last page by showChapter.
        pendingPos = Integer.MAX_VALUE;
        showChapter();
        return true;
    }

    boolean canMoveNext() {
        return move(true);
    }

    boolean canMovePrev() {
        return move(false);
    }

    /**
     * Turns one page, across a chapter end when needed, and draws the new page into the page
     * view's next bitmap. The old position is kept for pageCancel.
     */
    private boolean move(boolean next) {
        if (chapterList == null || chapterList.isEmpty()) return false;
        int chapter = currentChapter, pos = pagePos;
        // The move stays inside the chapter when pages are loaded and another page exists in that
        // direction. With loadState 1, a turn goes straight to the neighboring chapter.
        if (loadState == 2 && (next ? pagePos < firstPages.size() - 1 : pagePos > 0)) {
            pagePos += next ? 1 : -1;
        } else if (next ? currentChapter + 1 < chapterList.size() : currentChapter > 0) {
            if (next) nextChapter(); else prevChapter();
        } else {
            // Past the last page of the book's last chapter: the end-of-book page.
            if (next && loadState == 2 && chapterList.size() >= bookData.getAll_chapter()) {
                pageView.getContext().startActivity(new Intent(pageView.getContext(), TheLastChapterActivity.class)
                        .putExtra("bookid", String.valueOf(bookData.getBook_id())));
            }
            return false;
        }
        // The old position is recorded only for a turn that happened.
        cancelChapter = chapter;
        cancelPos = pos;
        // The new page is drawn into the next bitmap while the animation shows the turn.
        pageView.refreshNextPage();
        return true;
    }

    /**
     * A turn given up half way: back to the page it started from.
     */
    void pageCancel() {
        // A move crosses at most one chapter, so one step back restores firstPages from the
        // caches, and then the page index is restored. No page is drawn here.
        if (currentChapter > cancelChapter) prevChapter();
        else if (currentChapter < cancelChapter) nextChapter();
        pagePos = cancelPos;
    }

    public boolean turnNextPage() {
        return pageView.nextPage();
    }

    public boolean turnPrevPage() {
        return pageView.prevPage();
    }

    void onSizeChanged(int w, int h) {
        width = w;
        height = h;
        // The flag is read and cleared by isLayoutChanged.
        layoutChanged = true;
        reopen();
    }

    boolean isLayoutChanged() {
        // This returns true once for each size change.
        boolean changed = layoutChanged;
        layoutChanged = false;
        return changed;
    }

    /**
     * Cuts the chapter into pages: the title, then each non-empty line of the text as an indented
     * paragraph, broken into lines that fit the width; a page ends when the next line no longer fits
     * its height. A line ending a paragraph keeps its "\n".
     */
    List<TxtPage> parseChapter(ChapterInfo chapter, BufferedReader reader) {
        List<TxtPage> pages = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        String title = chapter.getChapter_name() == null ? "" : chapter.getChapter_name();
        String para = title + "\n";
        // This is the height left between the top and bottom bands.
        float room = height - 2 * tipHeight;
        int titleLines = 0;
        boolean isTitle = true;
        try {
            do {
                // The first pass handles the title already in para, and each later pass handles
                // one line read from the reader.
                if (!isTitle) {
                    para = para.trim();
                    // continue in a do-while jumps to the condition, so a blank line just reads
                    // the next one.
                    if (para.isEmpty()) continue;
                    // Each paragraph is indented with two U+3000 characters.
                    para = "\u3000\u3000" + para + "\n";
                }
                if (!simpleText) para = StringConverter.getInstance().convert(para);
                Paint paint = isTitle ? titlePaint : textPaint;
                float size = paint.getTextSize();
                while (para.length() > 0) {
                    // A new page starts when less than one line's height is left. A page is never
                    // left empty, so a line taller than the page still gets a page of its own.
                    if (room < size && !lines.isEmpty()) {
                        pages.add(newPage(pages.size(), title, lines, titleLines));
                        lines = new ArrayList<>();
                        titleLines = 0;
                        room = height - 2 * tipHeight;
                    }
                    // At least one character is taken each time, so the loop always moves forward
                    // even if nothing fits the width.
                    int n = Math.max(1, paint.breakText(para, true, width - 2 * margin, null));
                    // When everything but the trailing newline fits, the newline joins the line,
                    // so the paragraph end stays on its last line instead of making an empty line.
                    if (n == para.length() - 1 && para.endsWith("\n")) n++;
                    String line = para.substring(0, n);
                    para = para.substring(n);
                    lines.add(line);
                    if (isTitle) titleLines++;
                    // A line uses its text size plus a gap of a full size after a paragraph end,
                    // or half a size otherwise. For example, size 40 uses 60 for a middle line and
                    // 80 for a final line. drawPage uses the same spacing.
                    room -= size + (line.endsWith("\n") ? size : size / 2);
                }
                isTitle = false;
            } while ((para = reader.readLine()) != null);
        } catch (IOException ignored) {
        } finally {
            IoUtils.close(reader);
        }
        // The last, partly filled page is added here.
        if (!lines.isEmpty()) pages.add(newPage(pages.size(), title, lines, titleLines));
        return pages;
    }

    private TxtPage newPage(int position, String title, List<String> lines, int titleLines) {
        TxtPage page = new TxtPage();
        page.position = position;
        page.title = title;
        page.lines = lines;
        page.titleLines = titleLines;
        return page;
    }

    /**
     * Draws the current page: background, chapter name, the lines (or the loading text, or an ad
     * page), battery, time and page number, and the mark of a bookmarked page.
     */
    void drawPage(Bitmap bitmap, boolean isUpdate) {
        if (bitmap == null) return;
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bgColor);
        // Only a loaded chapter has a page, and showChapter and move keep pagePos inside
        // firstPages.
        TxtPage page = loadState == 2 ? firstPages.get(pagePos) : null;
        // The footer baseline sits a third of a band above the bottom edge.
        float foot = height - tipHeight / 3f;
        canvas.drawText(battery + "%  " + new SimpleDateFormat("HH:mm").format(new Date()), margin, foot, tipPaint);
        if (page == null) {
            String msg = loadState == 1 ? "正在加载..." : "暂无内容";
            canvas.drawText(msg, (width - textPaint.measureText(msg)) / 2, height / 2f, textPaint);
        } else {
            ChapterInfo chapter = chapterList.get(currentChapter);
            canvas.drawText(page.title, margin, tipHeight * 2 / 3f, tipPaint);
            String num = (pagePos + 1) + "/" + firstPages.size();
            canvas.drawText(num, width - margin - tipPaint.measureText(num), foot, tipPaint);
            // A page without lines is an ad page carrying its own ad and bitmap.
            if (page.lines.isEmpty()) {
                ReadAdPainter.drawAdPage(bitmap, adView, page.ttFeedAd, page.bitmap);
            } else {
                // Only an ad page has the tap area that opens VIP
                ReadAdPainter.reset();
                // A page that holds only the title of a VIP chapter gets the subscribe notice.
                if (page.lines.size() == page.titleLines && chapter.getIs_vip() == 1) {
                    String msg = "本章为VIP章节，订阅后阅读";
                    canvas.drawText(msg, (width - textPaint.measureText(msg)) / 2, height / 2f, textPaint);
                }
            }
            // This uses the same line spacing as parseChapter, starting below the top band.
            float y = tipHeight;
            for (int i = 0; i < page.lines.size(); i++) {
                Paint paint = i < page.titleLines ? titlePaint : textPaint;
                String line = page.lines.get(i);
                boolean end = line.endsWith("\n");
                if (end) line = line.substring(0, line.length() - 1);
                y += paint.getTextSize();
                // Title lines are centered, and body lines start at the left margin.
                canvas.drawText(line, i < page.titleLines ? (width - paint.measureText(line)) / 2 : margin, y, paint);
                y += end ? paint.getTextSize() : paint.getTextSize() / 2;
            }
        }
        // Bookmarks and scroll mode need a page of text
        ReadAdPainter.setEnabled(page != null && page.lines.size() > page.titleLines);
        if (page != null && isBookmarked()) ReadAdPainter.drawReadTips(bitmap);
        pageView.invalidate();
    }

    private boolean isBookmarked() {
        for (BookMarkBean mark : BookMarkCache.getBookMarks()) {
            // A mark matches by chapter index and page index, so after the text size changes it
            // matches whatever page now has that index.
            if (mark.getChapter_index() == currentChapter && mark.getPage_pos() == pagePos) return true;
        }
        return false;
    }

    private void redraw() {
        // The page is drawn only when the view has its bitmap and no turn is running, so a running
        // animation's bitmap is not overwritten.
        if (pageView.getNextPage() != null && !pageView.isAnimating()) pageView.updatePage(false);
    }

    public void addCurrentBookmark() {
        // A bookmark needs a loaded page.
        if (loadState != 2) return;
        TxtPage page = firstPages.get(pagePos);
        BookMarkBean mark = new BookMarkBean();
        mark.setBook_id(bookData.getBook_id());
        mark.setChapter_id(chapterList.get(currentChapter).getChapter_id());
        mark.setChapter_index(currentChapter);
        mark.setPage_pos(pagePos);
        // The preview is the first body line, or the title on a page with only title lines.
        mark.setLine_text((page.lines.size() > page.titleLines ? page.lines.get(page.titleLines) : page.title).trim());
        mark.setRead_time(new Date());
        BookMarkCache.addBookMark(mark);
        // The cached bean gets the id the table gave it, so it can be deleted
        mark.setMark_id(ReadingSession.getBookMarks().get(0).getMark_id());
    }

    /**
     * Saves the chapter and page in the book's TextBookHistory row.
     */
    public void pause() {
        if (bookData == null || chapterList == null || chapterList.isEmpty()) return;
        ChapterInfo chapter = chapterList.get(currentChapter);
        bookData.setLast_read_chapter_id(chapter.getChapter_id());
        bookData.setLast_read_chapter_name(chapter.getChapter_name());
        bookData.setCindex(currentChapter);
        // While the chapter text is still loading, the pending page is saved instead of pagePos.
        bookData.setStart_word(loadState == 2 ? pagePos : pendingPos);
        ReadingSession.saveReadRecord(bookData);
    }

    public void release() {
        onPageDestroy();
        firstPages = secondPages = prevPages = null;
    }

    public int getLoadState() {
        return loadState;
    }

    public int getChapterIndex() {
        return currentChapter;
    }

    public int getPagePos() {
        return pagePos;
    }

    public int getPreChapterIndex() {
        // The result never goes below 0. For example, chapter 0 gives 0.
        return Math.max(currentChapter - 1, 0);
    }

    public int getNextChapterIndex() {
        // This gives 0 for a null or empty list, and the last chapter gives its own index.
        return chapterList == null ? 0 : Math.max(Math.min(currentChapter + 1, chapterList.size() - 1), 0);
    }

    public void setTextSize(int px) {
        applyTextSize(px);
        store.setFontSize(px);
        // The chapter is cut again at the new size, keeping the page index, which may now point to
        // different text.
        reopen();
    }

    private void applyTextSize(int px) {
        textPaint.setTextSize(px);
        titlePaint.setTextSize(px * 1.25f);
    }

    public void setPageMode(int mode) {
        store.setPageMode(mode);
        pageView.setPageMode(mode);
        redraw();
    }

    /**
     * Background theme 0..4; in night mode it applies when night mode ends.
     */
    public void setBgColor(int index) {
        themeIndex = index;
        store.setThemeIndex(index);
        // In night mode the index is only stored, and setNightMode(false) applies it later.
        if (!nightMode) setNightMode(false);
    }

    public void setNightMode(boolean night) {
        nightMode = night;
        applyTheme();
        // The listener gets 5 for night and the theme index otherwise.
        if (chapterLoader != null) chapterLoader.onThemeChanged(night ? 5 : themeIndex);
        redraw();
    }

    private void applyTheme() {
        bgColor = ContextCompat.getColor(pageView.getContext(), nightMode ? R.color.read_bg_night : THEMES[themeIndex]);
        // Body, title and tip text share one color: one value at night and one for every day
        // theme.
        int color = nightMode ? 0xFF8C8C8C : 0xFF333333;
        textPaint.setColor(color);
        titlePaint.setColor(color);
        tipPaint.setColor(color);
        pageView.setBgColor(bgColor);
    }

    public void updateBattery(int level) {
        battery = level;
        redraw();
    }

    public void updateTime() {
        redraw();
    }

    public boolean isSimpleTextMode() {
        return simpleText;
    }

    public void setSimpleTextMode(boolean simple) {
        simpleText = simple;
        reopen();
    }

    public boolean isVerticalMode() {
        return verticalMode;
    }

    public void setVerticalMode(boolean vertical) {
        // This is only stored here and is not used for cutting pages.
        verticalMode = vertical;
    }

    /**
     * Pages again without the ad pages once the reader is VIP.
     */
    public void refreshAfterVip() {
        // reopen fetches the pages again through loadChapterPages, keeping the page index.
        reopen();
    }
}
