/*
 * Loads the whole TXT file into one string, decoded with the detected charset and without a
 * leading BOM. The string is split at chapter heading lines into chapterList and a parallel list
 * of body ranges, and a chapter's pages are cut from its substring on demand. Loading saves the
 * file's id, name, path and size through ReadProgressStore, and puts the text length and a read
 * flag in prefs under keys that end with the book id. pause also stores a character position.
 */
package com.valvovio.pelvalia.reading.view.page;

import android.content.Context;
import android.view.ViewGroup;

import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.lib.utils.PrefUtils;
import com.valvovio.pelvalia.reading.data.BookData;
import com.valvovio.pelvalia.reading.data.FileData;
import com.valvovio.pelvalia.reading.data.TxtPage;
import com.valvovio.pelvalia.reading.utils.BookFileUtils;
import com.valvovio.pelvalia.reading.utils.IoUtils;
import com.valvovio.pelvalia.reading.utils.ReadProgressStore;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a local TXT book, cut into chapters at lines like "第十二章 ...". The share of the book
 * read is kept in ReadProgressStore (read_pos of book_length characters) for the shelf.
 */
public class LocalPageLoader extends PageLoader {
    /**
     * The pattern uses multiline mode, so ^ and $ match at each line and a heading is a whole
     * line. Leading spaces, tabs and U+3000 are allowed. Then come the listed number characters,
     * one of the four listed unit characters and the rest of the line.
     */
    private static final Pattern CHAPTER_TITLE = Pattern.compile("(?m)^[ \\t\\u3000]*第[0-9零一二三四五六七八九十百千万两]+[章节回卷].*$");
    /**
     * This stays empty when reading fails, and empty text gives a single chapter with an empty
     * body.
     */
    private String text = "";
    // Start and end offset in text of each chapter's body
    private final List<int[]> bodies = new ArrayList<>();

    public LocalPageLoader(PageView pageView, ViewGroup adview) {
        super(pageView, adview);
    }

    @Override
    public void onBookLoaded(BookData book) {
        super.onBookLoaded(book);
        Context context = pageView.getContext();
        String fileId = String.valueOf(book.getBook_id());
        FileData fileData = ReadProgressStore.getCurrentFileData();
        String path = book.getLocal_path();
        File file = new File(path);
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The loop stops when read returns -1 at end of file, and also on a read of 0.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            text = out.toString(BookFileUtils.detectCharset(path).charsetName);
            // The BOM is removed before chapters are split, so it is neither counted in offsets
            // nor shown.
            if (text.startsWith("\uFEFF")) text = text.substring(1);
        } catch (Exception e) {
            // Any failure, such as a missing file or an unsupported charset name, gives empty text
            // instead of aborting the load.
            text = "";
        } finally {
            IoUtils.close(in);
        }

        String name = file.getName().replaceAll("\\.txt$", "");
        chapterList = new ArrayList<>();
        bodies.clear();
        Matcher m = CHAPTER_TITLE.matcher(text);
        int start = 0;
        String title = name;
        while (m.find()) {
            // Text before a heading becomes a chapter only when it is not blank. A file that
            // begins with a heading therefore gets no empty chapter named after the file.
            if (m.start() > start && !text.substring(start, m.start()).trim().isEmpty()) addChapter(title, start, m.start());
            title = m.group().trim();
            // The next body starts right after the heading, so it begins with the heading line's
            // newline. parseChapter skips that blank line.
            start = m.end();
        }
        // The last chapter is always added, even with an empty body, so chapterList is never
        // empty.
        addChapter(title, start, text.length());

        fileData.setFile_id(fileId);
        fileData.setFile_name(file.getName());
        fileData.setFile_path(path);
        fileData.setFile_size(String.valueOf(file.length()));
        ReadProgressStore.saveFileData(fileData);
        // This is the length in characters of the decoded text, which is the total that read_pos
        // is measured against.
        PrefUtils.putInt(context, ReadProgressStore.keyBookLength + fileId, text.length());
        PrefUtils.putBoolean(context, ReadProgressStore.keyIsRead + fileId, true);
        // chapterList is in place before openBook calls openChapter.
        if (chapterLoader != null) chapterLoader.onChapterListLoaded(chapterList);
    }

    private void addChapter(String title, int start, int end) {
        ChapterInfo chapter = new ChapterInfo();
        // Ids count from 1 in file order.
        chapter.setChapter_id(chapterList.size() + 1);
        chapter.setChapter_name(title);
        chapterList.add(chapter);
        bodies.add(new int[]{start, end});
    }

    @Override
    protected List<TxtPage> loadChapterPages(int chapter) {
        int[] body = bodies.get(chapter);
        // Only the chapter's substring is given to parseChapter, which reads it line by line.
        return parseChapter(chapterList.get(chapter), new BufferedReader(new StringReader(text.substring(body[0], body[1]))));
    }

    /**
     * Also saves the characters read: up to the end of the current page's share of the chapter.
     */
    @Override
    public void pause() {
        super.pause();
        // The page position is saved only when firstPages is loaded.
        if (loadState != 2) return;
        int[] body = bodies.get(currentChapter);
        FileData fileData = ReadProgressStore.getCurrentFileData();
        // For example, with a body of 1000..5000 and pagePos 1 of 10 pages, read_pos = 1000 + 4000
        // × 2 / 10 = 1800. The long keeps the product from overflowing on large files.
        fileData.setRead_pos(body[0] + (int) ((long) (body[1] - body[0]) * (getPagePos() + 1) / firstPages.size()));
        ReadProgressStore.saveFileData(fileData);
    }
}
