/*
 * Runs a minimal HTTP server on its own thread, serving one connection at a time. handle reads the
 * request head, and for a multipart POST reads exactly Content-Length body bytes and hands them to
 * saveFiles, which splits them at the boundary and stores each txt part. Every request gets the
 * upload page back, with a result line after a POST.
 */
package com.valvovio.pelvalia.service;

import com.valvovio.pelvalia.reading.utils.BookFileUtils;
import com.valvovio.pelvalia.utils.AppUtils;
import com.valvovio.pelvalia.utils.Defaults;
import com.valvovio.pelvalia.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The WiFi transfer server on Defaults.getPort(): GET gives an upload page, a multipart POST saves
 * each .txt file into the wifi books folder and adds it to the shelf as a local book.
 */
public class TransferService implements Runnable {

    public interface TransferListener {
        void onUploaded();
    }

    private static final String PAGE = "<html><meta charset=\"utf-8\"><body><form method=\"post\" enctype=\"multipart/form-data\">"
            + "<input type=\"file\" name=\"file\" accept=\".txt\"><input type=\"submit\" value=\"上传\"></form>%s</body></html>";
    private final ServerSocket server;

    /**
     * Binding throws IOException when the port is taken, before any thread starts; the accept loop
     * then runs on the "wifi-transfer" thread.
     */
    TransferService() throws IOException {
        server = new ServerSocket(Defaults.getPort());
        new Thread(this, "wifi-transfer").start();
    }

    /**
     * Closing makes a blocked accept throw; run drops that and its loop ends because the server is
     * closed.
     */
    void close() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            // A failing connection is dropped so the loop keeps serving; each socket closes after
            // its response.
            try (Socket socket = server.accept()) {
                handle(socket.getInputStream(), socket.getOutputStream());
            } catch (IOException ignored) {
            }
        }
    }

    private void handle(InputStream in, OutputStream out) throws IOException {
        String head = readHead(in);
        String tips = "";
        Matcher length = Pattern.compile("(?i)content-length: *(\\d+)").matcher(head);
        Matcher boundary = Pattern.compile("boundary=\"?([^\"\\r\\n;]+)").matcher(head);
        if (head.startsWith("POST") && length.find() && boundary.find()) {
            // The read loop stops when the body is full or the stream ends; bytes never received
            // stay zero.
            byte[] body = new byte[Integer.parseInt(length.group(1))];
            for (int n = 0, r; n < body.length && (r = in.read(body, n, body.length - n)) > 0; n += r) ;
            int count = saveFiles(body, "--" + boundary.group(1));
            tips = count > 0 ? "已上传" + count + "本" : "只能上传txt文件";
        }
        byte[] page = String.format(PAGE, tips).getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: " + page.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(page);
        out.flush();
    }

    /**
     * Reads one byte at a time so nothing past the blank line leaves the stream, keeping the body
     * for handle.
     */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            head.write(c);
            if (head.size() >= 4 && head.toString("ISO-8859-1").endsWith("\r\n\r\n")) break;
        }
        return head.toString("UTF-8");
    }

    /** Each part with a .txt file name becomes a file of the wifi books folder and a shelf book. */
    private int saveFiles(byte[] body, String boundary) throws IOException {
        // ISO-8859-1 maps each byte to one char, so string indices equal byte offsets into body,
        // which the write below relies on.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int count = 0;
        for (int start = text.indexOf(boundary); start >= 0; ) {
            int next = text.indexOf(boundary, start + boundary.length());
            if (next < 0) break;
            String part = text.substring(start + boundary.length(), next);
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(part);
            // The filename must sit in the part's headers, before the blank line; parts without
            // one, such as plain form fields, are skipped.
            if (split > 0 && name.find(0) && name.start() < split) {
                // Turns the Latin-1 chars back into bytes and decodes them as UTF-8 so non-ASCII
                // names come out right.
                String fileName = new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                // Keeps only the last path element, so the file lands in the wifi folder; a
                // same-named file there is overwritten.
                fileName = new File(fileName).getName();
                if (FileUtils.checkSuffix(fileName, new String[]{"txt"})) {
                    File file = new File(BookFileUtils.ensureDirectory(BookFileUtils.getExternalStorageDir() + "/FYBook/wifi/"), fileName);
                    try (FileOutputStream os = new FileOutputStream(file)) {
                        // Content starts 4 bytes past the header blank line, and the 6 drops those
                        // 4 plus the CRLF before the next delimiter. Example: part
                        // "\r\nH\r\n\r\nabc\r\n" has length 12 and split 3, so it writes from
                        // offset 7 for 12 - 3 - 6 = 3 bytes, "abc".
                        os.write(body, start + boundary.length() + split + 4, part.length() - split - 6);
                    }
                    FileUtils.addLocalBook(AppUtils.context, file);
                    count++;
                    TransferListener listener = TransferServiceManager.getInstance().listener;
                    // The listener runs on this server thread, once per saved file.
                    if (listener != null) listener.onUploaded();
                }
            }
            start = next;
        }
        return count;
    }
}
