/*
 * Hands an APK download to the system DownloadManager. It then polls the download's row on the
 * main thread every half second to report progress, and starts the package installer when the
 * download succeeds.
 */
package com.valvovio.pelvalia.comment.update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/** Downloads an APK with the system DownloadManager, reports percent, then opens the installer. */
public class ApkDownloader {
    private DownloadListener listener;

    public interface DownloadListener {
        void onProgress(int percent);
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void download(Context context, String url, String name) {
        // The application context is kept because polling outlives the caller's screen. Starting
        // an activity from it needs the new-task flag that is set below.
        final Context app = context.getApplicationContext();
        final DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        final long id = manager.enqueue(new DownloadManager.Request(Uri.parse(url)).setTitle(name)
                .setDestinationInExternalFilesDir(app, null, name + ".apk"));
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try (Cursor c = manager.query(new DownloadManager.Query().setFilterById(id))) {
                    // When there is no row, for example because the download was removed, polling
                    // ends with no callback.
                    if (c == null || !c.moveToFirst()) return;
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    long done = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    long total = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    // Example: 3,000,000 of 12,000,000 bytes gives 25. An unknown total (not above
                    // 0) reports nothing.
                    if (listener != null && total > 0) listener.onProgress((int) (done * 100 / total));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        app.startActivity(new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(manager.getUriForDownloadedFile(id), "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
                    } else if (status != DownloadManager.STATUS_FAILED) {
                        // A pending, running or paused download is checked again in 500 ms. A
                        // failed one stops polling with no callback.
                        handler.postDelayed(this, 500);
                    }
                }
            }
        });
    }
}
