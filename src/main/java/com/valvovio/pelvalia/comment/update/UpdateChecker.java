/*
 * Asks the server whether a newer app version exists and, if so, offers it to the user and shows
 * download progress. checkUpdate sends uid, sign and the installed version code through an
 * UpdateApi built by ApiFactory. Its callback notifies the optional UpdateResultListener and, when
 * the result flag is set, opens a dialog. Accepting starts an ApkDownloader with this object as
 * its listener and opens a progress dialog, which onProgress updates and finally closes. Both
 * dialogs are built from the stored context.
 */
package com.valvovio.pelvalia.comment.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.comment.widgets.ui.DownloadProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import runtimefixt.rocoosample.dodola.com.comment.R;

public class UpdateChecker implements ApkDownloader.DownloadListener {
    private Context context;
    private DownloadProgressDialog progressDialog;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    /**
     * Optional: when it is null the check still runs and the dialog is still shown.
     */
    UpdateResultListener updateListener;
    public void setOnUpdateResultListener(UpdateResultListener listener){
        updateListener=listener;
    }

    /**
     * 弹出是否需要升级的对话框
     */
    private void showUpdateDialog(final AppUpdateInfo appUpdateInfo) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context).setTitle(context.getString(R.string.version_update)).
                setMessage(appUpdateInfo.getUpdate_log()).setNegativeButton(context.getString(R.string.use_old_version),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining only closes the dialog; nothing else is recorded.
                        dialog.dismiss();
                    }
                });

        alertDialog.setPositiveButton(context.getString(R.string.use_new_version), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ApkDownloader downloader = new ApkDownloader();

                // The progress dialog is created before the download starts, so it exists by the
                // time onProgress is called.
                progressDialog = new DownloadProgressDialog(context, R.style.CustomDialog);

                progressDialog.show();

                // Registered before download() so that every progress report reaches this object.
                downloader.setDownloadListener(UpdateChecker.this);

                downloader.download(context, appUpdateInfo.getDown_url(), appUpdateInfo.getVersion_name());

            }
        });

        alertDialog.show();

    }

    /**
     * 检查是否有更新
     *
     * @param uid,sign 首先获取uid,sign
     */
    public void checkUpdate(String uid, String sign) {

        UpdateApi api = ApiFactory.create(UpdateApi.class);

        // The version code is sent as a string, or as "-1" when it could not be read.
        Call<HttpResult<AppUpdateInfo>> call = api.getUpdateInfo(uid, sign, getVersionCode());

        // Callbacks run on the main thread through ApiFactory's executor, which lets onResponse
        // open a dialog directly.
        call.enqueue(new Callback<HttpResult<AppUpdateInfo>>() {
            @Override
            public void onResponse(Call<HttpResult<AppUpdateInfo>> call, final Response<HttpResult<AppUpdateInfo>> response) {
                HttpResult<AppUpdateInfo> result = response.body();
                // A missing body ends the check without notifying the listener. Retrofit leaves
                // body() null for a non-success HTTP response, for example.
                if (result == null) {
                    return;
                }

                // The flag chooses between the update path and the failure path. On success the
                // listener is told before the dialog appears.
                if (result.isFlag()){
                    if (updateListener!=null){
                        updateListener.onSuccess(result.getContent());
                    }
                    showUpdateDialog(result.getContent());
                }else{
                    if (updateListener!=null){
                        updateListener.onFailure(result.getMsg());
                    }
                }
            }

            // Transport failures end the check here, and neither listener method is called.
            @Override
            public void onFailure(Call<HttpResult<AppUpdateInfo>> call, Throwable t) {

            }
        });
    }

    @Override
    public void onProgress(int progress) {
        // Reports are ignored once the dialog is closed, including after the user dismisses it.
        if (progressDialog.isShowing()) {
            progressDialog.setProgress(progress);

            // At 96 or above the dialog closes. A report of 95 only updates the bar, while 96 sets
            // the bar and then dismisses. Later reports are then dropped by the isShowing check.
            if (progress >= 96) {

                progressDialog.dismiss();

            }
        }
    }

    /**
     * Returns the installed versionCode as text, or "-1" if the package lookup fails.
     */
    private String getVersionCode() {
        PackageInfo packageInfo;

        String versionCode="-1";

        try {
            PackageManager pm = context.getPackageManager();

            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = String.valueOf(packageInfo.versionCode);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * onSuccess receives the server's update info; onFailure receives the server message when the
     * flag is false.
     */
    public interface UpdateResultListener{
        void onSuccess(AppUpdateInfo appUpdateInfo);
        void onFailure(String msg);
    }
}
