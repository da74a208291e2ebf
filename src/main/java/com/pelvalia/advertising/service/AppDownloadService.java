/*
 * Runs download-task commands sent through startService intents. Each intent carries an action
 * code, a task id and a status key, and handleIntent maps the code to notification cancelling and
 * to calls on the SDK's global download controller. The controller comes from AdManagerHolder, so
 * the ad SDK gets configured here if that has not happened yet.
 */
package com.pelvalia.advertising.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadController;
import com.pelvalia.advertising.core.AdManagerHolder;

public class AppDownloadService extends Service {
    public AppDownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 统一处理下载任务的操作指令
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            // Missing extras fall back to action 0, id -1 and key -1, so a bare intent only
            // cancels notification -1.
            int action = intent.getIntExtra("action", 0);
            long id = intent.getLongExtra("id", -1L);
            int internalStatusKey = intent.getIntExtra("internalStatusKey", -1);
            TTGlobalAppDownloadController manager = AdManagerHolder.getAdManager(this.getApplicationContext()).getGlobalAppDownloadController(this.getApplicationContext());
            switch (action) {
                case 0:
                    cancelNotification(id);
                    break;
                case 1:
                case 2:
                    manager.changeDownloadStatus(internalStatusKey, id);
                    break;
                // Action 3 clears the notification before changing the status, while action 4
                // removes the task first and then clears its notification.
                case 3:
                    cancelNotification(id);
                    manager.changeDownloadStatus(internalStatusKey, id);
                    break;
                case 4:
                    manager.removeDownloadTask(id);
                    cancelNotification(id);
                    break;
                default:
                    break;
            }

        }
    }

    private void cancelNotification(long id) {
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // The cast keeps only the low 32 bits of the id, so id 4294967297 cancels notification
            // 1.
            notificationManager.cancel((int) id);
        }
    }
}
