/*
 * Sends the old and new password from the form in one call and closes the screen once it succeeds.
 */
package com.valvovio.pelvalia.my.activity;

import android.view.View;
import android.widget.EditText;

import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.comment.activity.BaseNetActivity;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.utils.ToastUtils;
import com.valvovio.pelvalia.my.R;

/** Change password (activity_resetpw): the old password (p1) and the new one (p2) go to updatePassword. */
public class ResetPasswordActivity extends BaseNetActivity {
    private EditText oldPassword, newPassword;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_resetpw);
        oldPassword = findViewById(R.id.et_old_password);
        newPassword = findViewById(R.id.et_new_password);
        // Sent with no tag and exactly as typed, without trimming, unlike the phone field in
        // BindMobileActivity.
        findViewById(R.id.btn_reset_password).setOnClickListener((View v) -> request(((ApiService) apiService).updatePassword(UserManager.getUserId(),
                UserManager.getSignature(), oldPassword.getText().toString(), newPassword.getText().toString(), "1")));
    }

    @Override
    public void onApiSuccess(int tag, Object content) {
        // Only one call goes out, so the tag is ignored.
        ToastUtils.show(getString(R.string.my_password_changed));
        finish();
    }

    @Override
    public void onApiFailure(int tag, int code, String msg) {
        ToastUtils.show(msg);
    }
}
