/*
 * Shows the app's version and contact texts, copies a tapped contact text to the clipboard, and
 * checks for an update when the screen opens and when the version text is tapped. UpdateChecker
 * reports back through onSuccess or onFailure, which rewrite the version text: highlighted when an
 * update exists, plain otherwise. The views are looked up in initView before initListener and
 * initData use them.
 */
package com.valvovio.pelvalia.my.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.valvovio.pelvalia.comment.activity.BaseActivity;
import com.valvovio.pelvalia.comment.update.AppUpdateInfo;
import com.valvovio.pelvalia.comment.update.UpdateChecker;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.utils.NetworkUtils;
import com.valvovio.pelvalia.lib.utils.ToastUtils;
import com.valvovio.pelvalia.my.R;

public class NewAboutActivity extends BaseActivity implements View.OnClickListener,UpdateChecker.UpdateResultListener{

    TextView officialAddrText;
    TextView versionUpdateText;
    TextView wechatText;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_newabout);
        officialAddrText = findViewById(R.id.tv_offical_addr_text);
        versionUpdateText = findViewById(R.id.tv_version_updata_text);
        wechatText = findViewById(R.id.tv_wechat_text);
    }

    @Override
    protected void initListener() {
        officialAddrText.setOnClickListener(this);
        wechatText.setOnClickListener(this);
        versionUpdateText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The current version shows at once; the update check started next may replace this text
        // when it answers.
        versionUpdateText.setText(getString(R.string.about_versionname_text,NetworkUtils.getVersionName(this)));
        checkUpdate();
    }

    private void checkUpdate(){
        // A new UpdateChecker is made for every check, so each tap on the version text sends a
        // fresh request with the current user id and signature.
        UpdateChecker appUpdateManager = new UpdateChecker(this);
        appUpdateManager.setOnUpdateResultListener(this);
        appUpdateManager.checkUpdate(UserManager.getUserId(),UserManager.getSignature());
    }

    /**
     * Copies whatever text the tapped view holds, but the confirmation toast always uses the same
     * string resource whichever view was tapped.
     */
    private void copyToClipboard(TextView textview){
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("newPlainTextLabel",textview.getText());
        cm.setPrimaryClip(clipData);
        ToastUtils.show(getString(R.string.copy_offical_addr));
    }

    @Override
    public void onClick(View v) {
        // Every other registered view falls into the copy branch and is cast to TextView, so any
        // new clickable view must be a TextView or be handled before the else.
        if (v == versionUpdateText){
            checkUpdate();
        }else{
            copyToClipboard((TextView) v);
        }
    }

    @Override
    public void onSuccess(AppUpdateInfo data) {
        // Passes the version name's length and the full formatted message's length as the two
        // bounds to getColorSpannable. For example, a 3-character version in a 12-character
        // message gives 3 and 12.
        versionUpdateText.setText(NetworkUtils.getColorSpannable(ContextCompat.getColor(NewAboutActivity.this,R.color.primary_color),
                getString(R.string.about_versionname_update,NetworkUtils.getVersionName(NewAboutActivity.this)),
                NetworkUtils.getVersionName(NewAboutActivity.this).length(),
                getString(R.string.about_versionname_update,NetworkUtils.getVersionName(NewAboutActivity.this)).length()));
    }

    @Override
    public void onFailure(String data) {
        // A failed check only restores the plain version text; nothing else changes.
        versionUpdateText.setText(getString(R.string.about_versionname_text,NetworkUtils.getVersionName(this)));
    }
}
