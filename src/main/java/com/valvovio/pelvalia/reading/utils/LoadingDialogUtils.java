/*
 * Shows one shared spinner dialog at a time that the user cannot cancel; dismissal runs on the
 * given activity's UI thread and drops the dialog.
 */
package com.valvovio.pelvalia.reading.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialogUtils {

    private static ProgressDialog dialog;

    public static void showLoading(Context context, String message) {
        // The context and message are fixed by the first call; later calls reshow the same dialog
        // until dismissLoading clears it and the next call builds a new one.
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage(message);
        }
        dialog.show();
    }

    public static void dismissLoading(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = null;
            }
        });
    }

}
