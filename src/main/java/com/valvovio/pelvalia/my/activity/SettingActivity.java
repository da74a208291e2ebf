/*
 * Settings menu that shows the size of Glide's photo cache, opens other screens through implicit
 * intent actions, switches user and clears caches. The result is set to RESULT_OK while the
 * listeners are wired, so the caller gets it however the screen closes. Clearing runs two ways at
 * once: Glide's disk cache and the local book folder are deleted on a background thread, while the
 * internal and external caches are cleared on the UI thread. The size text is then set to zero
 * straight away, without waiting for the thread.
 */
package com.valvovio.pelvalia.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvovio.pelvalia.comment.activity.BaseActivity;
import com.valvovio.pelvalia.lib.utils.CacheUtils;
import com.valvovio.pelvalia.utils.NetworkUtils;
import com.valvovio.pelvalia.lib.utils.ToastUtils;
import com.valvovio.pelvalia.my.R;

import java.io.File;
import java.text.DecimalFormat;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    TextView feedbackText;
    TextView changePasswordText;
    TextView bindMobileText;
    TextView changeUserText;
    TextView aboutUsText;
    RelativeLayout clearCacheLayout;
    TextView cacheSizeText;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_setting);
        feedbackText = findViewById(R.id.tv_feedback);
        changePasswordText = findViewById(R.id.tv_change_password);
        bindMobileText = findViewById(R.id.tv_bind_mobile);
        changeUserText = findViewById(R.id.tv_change_user);
        aboutUsText = findViewById(R.id.tvAboutus);
        clearCacheLayout = findViewById(R.id.loClearCache);
        cacheSizeText = findViewById(R.id.tvCache);

        // The size is computed once at creation, from the photo cache folder only. Two decimals
        // are shown, so for example 3.456 displays as 3.46.
        File f = Glide.getPhotoCacheDir(this);
        DecimalFormat df = new DecimalFormat("#0.00");
        double cacheSize = NetworkUtils.getFolderSize(f);
        cacheSizeText.setText(getString(R.string.cache_size_text,df.format(cacheSize)));
    }

    @Override
    protected void initListener() {
        changePasswordText.setOnClickListener(this);
        bindMobileText.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        changeUserText.setOnClickListener(this);
        aboutUsText.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        // Set early, so any later finish, including the back button, returns RESULT_OK unless
        // changed afterwards.
        setResult(RESULT_OK);
    }

    @Override
    public void onClick(View v) {
        if (v == changePasswordText){
            // Each implicit action must be matched by some activity's intent filter, or
            // startActivity throws ActivityNotFoundException.
            startActivity(new Intent("android.intent.action.fylook_resetpw"));
        }else if (v == feedbackText) {
            startActivity(new Intent("android.intent.action.fylook_feedback"));
        }else if (v == bindMobileText) {
            startActivity(new Intent("android.intent.action.fylook_bind_mobile"));
        }else if (v == aboutUsText){
            startActivity(new Intent("android.intent.action.fylook_aboutus"));
        }else if (v == clearCacheLayout){
            // Disk cache and local book files are cleared off the UI thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Glide requires clearDiskCache to run off the main thread, which is why it
                    // sits inside this thread.
                    Glide.get(getApplicationContext()).clearDiskCache();
                    // The folder path comes from the launching intent's localbookpath extra, so
                    // whoever starts this screen must supply it.
                    final File root = new File(getIntent().getStringExtra("localbookpath"));
                    deleteRecursively(root);
                }
            }).start();
            // These run at once on the UI thread, in parallel with the background deletion.
            CacheUtils.clearInternalCache(this);
            CacheUtils.clearExternalCache(this);
            ToastUtils.show("清除缓存成功");
            // The label is reset without measuring again, so it shows zero even while the
            // background deletion is still running.
            cacheSizeText.setText("缓存大小：0.00M");
        }
        else if (v == changeUserText) {
            startActivity(new Intent("android.intent.action.fylook_login"));
            // Finishes after opening login so that back navigation does not return to these
            // settings.
            finish();
        }
    }

    /**
     * Depth-first: a folder's contents are removed before the folder itself. Everything under root
     * is deleted, but root itself is kept. listFiles returns null for a plain file or an I/O
     * error, so such a root is left untouched.
     */
    public static void deleteRecursively(final File root) {
        if(root.exists()) {
            File[] files = root.listFiles();
            if (files != null) {
                for(File f : files) {
                    if(f.isDirectory()) {
                        deleteRecursively(f);
                        try {
                            // File.delete reports failure by returning false, which is ignored;
                            // the catch only swallows thrown exceptions such as SecurityException.
                            f.delete();
                        }catch (Exception ex){}
                    } else {
                        if(f.exists()) {
                            try {
                                f.delete();
                            }catch (Exception ex){}
                        }
                    }
                }
            }
        }
    }
}
