/*
 * Covers three ways local text files reach the shelf: ticking them in the import browser,
 * uploading them to the in-app transfer server, and adding them directly through FileUtils. Files
 * are written under BookFileUtils' external storage directory, then the home screen is opened and
 * its shelf list is polled with ShelfBase.row. The transfer test sends raw multipart HTTP to the
 * port from Defaults and checks that the socket closes once the screen is destroyed. The progress
 * test writes the reader's preference keys directly, keyed by an id taken from the file path.
 */
package com.valvovio.pelvalia.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.activity.BookDefaultActivity;
import com.valvovio.pelvalia.activity.HomeActivity;
import com.valvovio.pelvalia.activity.WifiTransferActivity;
import com.valvovio.pelvalia.lib.utils.PrefUtils;
import com.valvovio.pelvalia.reading.data.BookData;
import com.valvovio.pelvalia.reading.utils.BookFileUtils;
import com.valvovio.pelvalia.reading.view.ReadActivity;
import com.valvovio.pelvalia.utils.Defaults;
import com.valvovio.pelvalia.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LocalBooksTest extends ShelfBase {

    /**
     * mkdirs makes any missing parent folders, UTF-8 keeps the Chinese names and text intact, and
     * Files.write with no options replaces an existing file.
     */
    static File writeFile(File dir, String name, String text) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void aTxtFileTickedInTheImportScreenJoinsTheShelf() throws Exception {
        File dir = new File(BookFileUtils.getExternalStorageDir(), "novels");
        writeFile(dir, "旧梦.txt", "第一章");
        // A non-text file sits beside the txt, to show that only the txt becomes a book.
        writeFile(dir, "cover.jpg", "x");
        BookDefaultActivity screen = Robolectric.buildActivity(BookDefaultActivity.class, new Intent("android.intent.action.fylook_book_local")).setup().get();
        // The folder is opened first, then both files are ticked; the toast count of one shows the
        // jpg was not added.
        row(screen, "novels").performClick();
        row(screen, "cover.jpg").performClick();
        row(screen, "旧梦.txt").performClick();
        screen.findViewById(R.id.tv_send).performClick();
        assertEquals("已加入书架1本", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        HomeActivity home = openHome();
        waitFor(() -> row(home, "旧梦") != null);
        assertNull(row(home, "cover"));
    }

    @Test
    public void aTxtFileUploadedToTheTransferPageJoinsTheShelfAndTheServerStopsWithTheScreen() throws Exception {
        ActivityController<WifiTransferActivity> screen = Robolectric.buildActivity(WifiTransferActivity.class,
                new Intent("android.intent.action.fylook_book_wifitransfer")).setup();
        // A hand-built multipart body: the boundary xYz must match the header below, and lines end
        // with CRLF as multipart requires.
        byte[] body = ("--xYz\r\nContent-Disposition: form-data; name=\"file\"; filename=\"雨夜.txt\"\r\nContent-Type: text/plain\r\n\r\n"
                + "第一章 雨夜\r\n--xYz--\r\n").getBytes(StandardCharsets.UTF_8);
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + Defaults.getPort() + "/").openConnection();
        http.setDoOutput(true);
        // The length comes from the encoded bytes, not the string, because the UTF-8 file name
        // takes more bytes than it has characters.
        http.setFixedLengthStreamingMode(body.length);
        http.setRequestProperty("Content-Type", "multipart/form-data; boundary=xYz");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body);
        }
        assertEquals(200, http.getResponseCode());
        TextView tips = screen.get().findViewById(R.id.tv_tips);
        waitFor(() -> "已上传1本".equals(tips.getText().toString()));
        // The upload must be stored under FYBook/wifi with its name and content unchanged.
        assertEquals("第一章 雨夜", new String(Files.readAllBytes(new File(BookFileUtils.getExternalStorageDir() + "/FYBook/wifi/雨夜.txt").toPath()), StandardCharsets.UTF_8));
        screen.destroy();
        // After destroy, connecting to the same port must fail; a successful connect means the
        // server outlived its screen.
        try {
            new Socket("127.0.0.1", Defaults.getPort()).close();
            fail("the transfer server still runs");
        } catch (IOException expected) {
        }
        HomeActivity home = openHome();
        waitFor(() -> row(home, "雨夜") != null);
    }

    @Test
    public void aLocalBookShowsItsFileProgressOpensTheReaderAndLeavesWhenItsFileIsGone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The content does not matter here, because the shown progress comes from the preferences
        // written below.
        File f = writeFile(new File(BookFileUtils.getExternalStorageDir()), "进度.txt", "abcd");
        FileUtils.addLocalBook(app, f);
        // The id is the path's hashCode with the sign bit cleared, so it is never negative; a
        // hashCode of -5, for example, becomes 2147483643, and each preference key appends this
        // id.
        String id = String.valueOf(f.getAbsolutePath().hashCode() & 0x7fffffff);
        PrefUtils.putInt(app, "book_length" + id, 400);
        // A position of 100 in a length of 400 should show as 100 / 400 = 25.0%.
        PrefUtils.putInt(app, "read_pos" + id, 100);
        PrefUtils.putBoolean(app, "is_read" + id, true);
        HomeActivity home = openHome();
        waitFor(() -> row(home, "进度") != null);
        assertEquals("已读: 25.0%", ((TextView) row(home, "进度").findViewById(R.id.tv_readprogress)).getText().toString());
        row(home, "进度").performClick();
        Intent read = shadowOf(home).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // The reader gets the book as a Serializable BookData whose local_path is the file's
        // absolute path.
        assertEquals(f.getAbsolutePath(), ((BookData) read.getSerializableExtra("bookdata")).local_path);
        // The file is deleted after the first open, so the second tap finds it missing, shows the
        // toast and removes the row.
        f.delete();
        row(home, "进度").performClick();
        assertEquals("该文件不存在,可能被删除或被移动到其它位置", ShadowToast.getTextOfLatestToast());
        assertNull(row(home, "进度"));
    }
}
