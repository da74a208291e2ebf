/*
 * Keeps the current reading session in static fields and gives static access to the bookmarks,
 * reading history and local chapter list stored for that book. init must run before any method
 * that uses context or bookData, because every DAO here is built from the stored context and most
 * queries key on the session book's id turned into a string. reset returns the book and
 * reading-start fields to their defaults but leaves bookCachePath untouched. The fields are plain
 * statics with no locking, shared by every caller in the process.
 */
package com.valvovio.pelvalia.reading;

import android.content.Context;

import com.valvovio.pelvalia.chapterdownload.dao.ChapterDao;
import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.reading.data.BookData;
import com.valvovio.pelvalia.reading.data.BookMarkBean;
import com.valvovio.pelvalia.reading.db.BookMarkDao;
import com.valvovio.pelvalia.reading.db.TextHistoryDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读期间的使用的环境
 */
public class ReadingSession {

    /**
     * Set by init and cleared by reset. Each data method below builds a new DAO from it on every
     * call, so a call made before init or after reset passes null to that DAO's constructor.
     */
    private static Context context;

    //书籍信息
    private static BookData bookData;

    //书籍缓存路径
    private static String bookCachePath;

    //阅读起始信息
    private static ChapterInfo chapterInfo; //章节信息
    /**
     * These three start at false, 0 and 0, and reset restores exactly those values.
     */
    private static boolean subscribed = false; //是否已经订阅
    private static int sortId = 0; //章节号
    private static int buyFlag = 0; //购买flag

    public static void init(Context context, BookData book) {
        ReadingSession.context = context;
        bookData = book;
    }


    public static String getBookCachePath() {
        return bookCachePath;
    }

    public static void setBookCachePath(String bookCachePath) {
        ReadingSession.bookCachePath = bookCachePath;
    }

    public static void addBookMark(BookMarkBean bookMark) {
        BookMarkDao bookMarkDao = new BookMarkDao(context);

        bookMarkDao.saveBookMark(bookMark);
    }

    public static ArrayList<BookMarkBean> getBookMarks() {
        BookMarkDao bookMarkDao = new BookMarkDao(context);
        // The id is converted with String.valueOf to match the string key the DAO takes. With no
        // book set after reset, bookData is null and this line throws NullPointerException.
        return bookMarkDao.getBookMarksByBookId(String.valueOf(bookData.getBook_id()));
    }

    public static void removeBookMark(int markId) {
        BookMarkDao bookMarkDao = new BookMarkDao(context);
        bookMarkDao.deleteBookMarkById(markId);
    }

    public static void clearBookMarks() {
        BookMarkDao bookMarkDao = new BookMarkDao(context);
        bookMarkDao.deleteBookMarksByBookId(String.valueOf(bookData.getBook_id()));
    }

    /**
     * 保存阅读记录
     */
    public static void saveReadRecord(BookData myBook) {
        // Uses the book passed in, not the session's bookData, so it can record a position for any
        // book id it is given.
        TextHistoryDao bookRecordDao = new TextHistoryDao(context);

        // Only the position fields are written: last-read chapter id and name, the chapter index
        // and the start word value.
        bookRecordDao.updateTextHistory(myBook.getBook_id(), myBook.getLast_read_chapter_id(), myBook.getLast_read_chapter_name(),
                myBook.getCindex(), myBook.getStart_word());
    }

    /**
     * 获取最新阅读记录记录
     */
    public static BookData getReadRecord() {
        TextHistoryDao bookRecordDao = new TextHistoryDao(context);
        // Reads back the history row for the session's own book, not for any book passed to
        // saveReadRecord.
        return bookRecordDao.getTextHistoryInfo(String.valueOf(bookData.getBook_id()));
    }

    /**
     * 获取本地目录列表
     */
    public static List<ChapterInfo> getChapterList() {
        ChapterDao chapterListDao = new ChapterDao(context);
        return chapterListDao.getChaptersByBook(String.valueOf(bookData.getBook_id()));
    }

    public static ChapterInfo getChapter(String sort_id) {
        ChapterDao chapterListDao = new ChapterDao(context);
        return chapterListDao.findChapter(sort_id, String.valueOf(bookData.getBook_id()));
    }

    /**
     * 保存章节信息到本地数据库中
     */
    public static void saveChapterList(List<ChapterInfo> chapters) {
        ChapterDao chapterListDao = new ChapterDao(context);
        // Each chapter is saved by its own DAO call in list order. An empty list saves nothing,
        // and a null list throws before any save.
        for (ChapterInfo info : chapters) {
            chapterListDao.saveChapter(info);
        }
    }


    public static void addReadRecord(BookData readBook) {
        TextHistoryDao bookReadRecordDao = new TextHistoryDao(context);
        // Hands the whole BookData to addTextHistoryInfo, unlike saveReadRecord, which passes only
        // the position fields to updateTextHistory.
        bookReadRecordDao.addTextHistoryInfo(readBook);
    }

    public static void setChapterInfo(ChapterInfo chapterInfo) {
        ReadingSession.chapterInfo = chapterInfo;
    }

    public static ChapterInfo getChapterInfo() {
        return chapterInfo;
    }

    public static Context getContext() {
        return context;
    }

    public static int getSortId() {
        return sortId;
    }

    public static void setSortId(int sortId) {
        ReadingSession.sortId = sortId;
    }

    public static boolean isSubscribed() {
        return subscribed;
    }

    public static void setSubscribed(boolean subscription) {
        subscribed = subscription;
    }

    public static String getBookId() {
        // Throws NullPointerException if init has not run or reset has cleared the book.
        return String.valueOf(bookData.getBook_id());
    }

    public static BookData getBook() {
        return bookData;
    }

    public static int getBuyFlag() {
        return buyFlag;
    }

    public static void setBuyFlag(int buyFlag) {
        ReadingSession.buyFlag = buyFlag;
    }

    /**
     * bookCachePath is not cleared here, so a path set for one book stays until setBookCachePath
     * is called again.
     */
    public static void reset() {
        context = null;
        bookData = null;

        chapterInfo = null;
        subscribed = false;
        sortId = 0;
        buyFlag = 0;
    }
}
