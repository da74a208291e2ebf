/*
 * Places the book cache under the external storage root, or under the app files folder when
 * storage is not mounted. Chapter paths are the book directory, the book id and the chapter id
 * plus ".fy". writeChapter writes through a ".part" file and renames it, while getChapterFile and
 * hasChapter find the result at the path getChapterPath gives. detectCharset reads a local TXT
 * file's first bytes to choose among the Charset values.
 */
package com.valvovio.pelvalia.reading.utils;

import android.os.Environment;

import com.valvovio.pelvalia.lib.UserManager;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * The book folder and the chapter files in it, and the encoding of a local TXT file.
 */
public class BookFileUtils {

    /**
     * The mkdirs result is not checked, so the returned File may still not exist.
     */
    public static File ensureDirectory(String filePath) {
        final File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Synchronized on the class so concurrent callers do not interleave the exists check and the
     * create. An IOException is only printed, and the File is returned either way.
     */
    public synchronized static File ensureFile(String filePath) {
        final File file = new File(filePath);
        try {
            if (!file.exists()) {
                // The parent folders are made first, since createNewFile throws an IOException
                // when they are missing.
                ensureDirectory(file.getParent());
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * The external storage root plus "/FYBook/files/", for example
     * "/storage/emulated/0/FYBook/files/".
     */
    public static String getBookDirectory() {
        // Each call checks the folder and makes it if needed, so every chapter path lookup touches
        // the filesystem.
        String localPath = getExternalStorageDir();
        String bookPath = localPath + getBookRootPath();
        File coverDir = new File(bookPath);
        if (!coverDir.exists()) {
            coverDir.mkdirs();
        }
        return bookPath;
    }

    /**
     * 书籍存放的根目录
     */
    public static String getBookRootPath() {
        // Leading and trailing slashes let this be joined directly after the storage root and
        // before a book id.
        String returnPath = "/FYBook/files/";

        File dir = new File(returnPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return returnPath;
    }

    public static void writeChapter(String bookId, String chapterId, String content) {
        // Written beside the chapter file and then renamed onto it, so a reader never opens a
        // chapter file that is still being written.
        File file = ensureFile(getChapterPath(bookId, chapterId) + ".part");
        // Declared outside the try so finally can reach it; IoUtils.close accepts the null left
        // when opening fails.
        Writer writer = null;
        try {
            // FileWriter truncates any existing chapter file, so the chapter is fully rewritten.
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(content);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed before the rename so the buffered text is on disk when the file takes the
            // chapter name.
            IoUtils.close(writer);
            // On a POSIX filesystem renameTo replaces an existing chapter file, so a rewrite swaps
            // in the whole new chapter at once.
            file.renameTo(new File(getChapterPath(bookId, chapterId)));
        }
    }

    public static String getChapterPath(String bookId, String chapterId) {
        // For example, bookId "12" and chapterId "7" give "<book dir>12/7.fy".
        return getBookDirectory() + bookId + File.separator + chapterId + ".fy";
    }

    public static File getChapterFile(final String bookId, final String chapterId) {
        // Always returns a file at the chapter path, creating an empty one if needed; hasChapter
        // tests for content without creating anything.
        return ensureFile(getChapterPath(bookId, chapterId));
    }

    /**
     * An empty file counts as absent, because getChapterFile creates the file before any content
     * is written.
     */
    public static boolean hasChapter(final String bookId, final String chapterId) {
        File file = new File(getChapterPath(bookId, chapterId));
        return file.exists() && file.length() > 0;
    }

    /**
     * 判断外存是否加载
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获得根路径
     *
     * @return String
     */
    public static String getExternalStorageDir() {
        // The fallback is the app's private files folder from UserManager's context, so paths
        // still resolve without external storage.
        return isExternalStorageMounted() ? Environment.getExternalStorageDirectory().getAbsolutePath() : UserManager.getContext().getFilesDir().getAbsolutePath();
    }

    /**
     * 探测文件编码
     *
     * @param filepath 文件路径
     * @return Charset
     */
    public static Charset detectCharset(String filepath) {

        // GBK is the fallback when no BOM is found and no UTF-8 three-byte sequence is seen.
        Charset charset = Charset.GBK;
        // Set once a BOM decides the encoding, so the byte scan below is skipped.
        boolean checked = false;
        BufferedInputStream bis = null;
        byte[] first3Bytes = new byte[3];

        try {
            bis = new BufferedInputStream(new FileInputStream(filepath));
            // Marks the start so that reset can return to the first byte when no BOM is found.
            bis.mark(0);
            // A file of one or two bytes leaves the rest of first3Bytes at 0, which matches no
            // BOM.
            int read = bis.read(first3Bytes, 0, 3);
            // An empty file returns GBK.
            if (read == -1) {
                return charset;
            }
            // BOMs are checked first: EF BB BF means UTF-8, FF FE means UTF-16LE, and FE FF means
            // UTF-16BE.
            if (first3Bytes[0] == (byte) 0xEF && first3Bytes[1] == (byte) 0xBB
                    && first3Bytes[2] == (byte) 0xBF) {
                charset = Charset.UTF8;
                checked = true;
            } else if (first3Bytes[0] == (byte) 0xFF
                    && first3Bytes[1] == (byte) 0xFE) {
                charset = Charset.UTF16LE;
                checked = true;
            } else if (first3Bytes[0] == (byte) 0xFE
                    && first3Bytes[1] == (byte) 0xFF) {
                charset = Charset.UTF16BE;
                checked = true;
            } else {
                // Without a BOM the first bytes are content, so the scan restarts from the
                // beginning.
                bis.reset();
            }
            if (!checked) {
                // ASCII bytes are skipped. A byte of 0xF0 or above, or a stray continuation byte,
                // stops the scan with GBK. A lead byte plus one continuation keeps scanning. The
                // first full three-byte sequence, such as E4 B8 AD, selects UTF-8 and stops.
                while ((read = bis.read()) != -1) {
                    // Bytes from F0 up, including four-byte UTF-8 leads, end the scan and leave
                    // GBK.
                    if (read >= 0xF0) {
                        break;
                    }
                    if (0x80 <= read && read <= 0xBF) {
                        break;
                    }
                    if (0xC0 <= read && read <= 0xDF) {
                        // A two-byte lead needs one continuation byte; otherwise the scan stops
                        // with GBK.
                        read = bis.read();
                        if (0x80 <= read && read <= 0xBF) {
                            continue;
                        } else {
                            break;
                        }
                    } else if (0xE0 <= read && read <= 0xEF) {
                        read = bis.read();
                        if (0x80 <= read && read <= 0xBF) {
                            read = bis.read();
                            if (0x80 <= read && read <= 0xBF) {
                                charset = Charset.UTF8;
                            }
                        }
                        // Any three-byte lead ends the scan, whether or not both continuations
                        // followed; a broken sequence leaves GBK.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing file, is only printed, and the charset chosen so far
            // is returned: GBK unless a BOM was matched.
            e.printStackTrace();
        } finally {
            IoUtils.close(bis);
        }

        return charset;
    }

}
