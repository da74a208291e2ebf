/*
 * Sends either a login or an SMS-code request through the inherited request, tagged 1 and 2. Both
 * answers come back through onApiSuccess or onApiFailure, which tell them apart only by that tag.
 * A successful login replaces the stored credentials, sets the user-change preference, and
 * finishes with RESULT_OK.
 */
package com.valvovio.pelvalia.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.comment.activity.BaseNetActivity;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.entity.UserInfo;
import com.valvovio.pelvalia.utils.NetworkUtils;
import com.valvovio.pelvalia.lib.utils.PrefUtils;
import com.valvovio.pelvalia.lib.utils.ToastUtils;

/**
 * Signs the device's user in to an account with its password or an SMS code (ApiService.login), and
 * keeps the id, the sign key, the flag and the user info that the answer gives.
 */
public class LoginActivity extends BaseNetActivity implements View.OnClickListener {

    private EditText etUser;
    private EditText etPassword;
    private TextView tvTips;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initView() {
        etUser = findViewById(R.id.et_user);
        etPassword = findViewById(R.id.et_password);
        tvTips = findViewById(R.id.tv_login_tips);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_sms_code).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The user name is trimmed, but the password is sent exactly as typed, so spaces in it
        // count.
        String user = etUser.getText().toString().trim();
        String password = etPassword.getText().toString();
        // The code request needs no password and is sent even when the user field is empty, so the
        // server's answer decides.
        if (v.getId() == R.id.btn_sms_code) {
            request(2, ((ApiService) apiService).requestSmsCode(UserManager.getUserId(), UserManager.getSignature(),
                    user, "1", NetworkUtils.getDeviceId(this)));
            return;
        }
        if (user.isEmpty() || password.isEmpty()) {
            tvTips.setText(R.string.login_empty);
            return;
        }
        // The stored id and signature sent here are the ones in place before this answer replaces
        // them.
        request(1, ((ApiService) apiService).login(user, password, UserManager.getUserId(),
                UserManager.getSignature(), NetworkUtils.getDeviceId(this), "1"));
    }

    @Override
    public void onApiSuccess(int tag, Object content) {
        if (tag == 2) {
            tvTips.setText(R.string.login_code_sent);
            return;
        }
        // Any tag other than 2 is taken as the login answer, so its content must be a UserInfo.
        UserInfo info = (UserInfo) content;
        UserManager.setUserId(info.getUser_id());
        UserManager.setUserSignKey(info.getSign_key());
        UserManager.setUserFlag("1");
        UserManager.saveUserInfo(info);
        // The shelf reloads from the server for the new user.
        PrefUtils.putBoolean(this, "ischangeuser", true);
        ToastUtils.show(getString(R.string.login_success));
        // RESULT_OK tells a caller that started this screen for a result that the sign-in worked.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onApiFailure(int tag, int code, String msg) {
        // The base handling is kept, and the server message also appears in the tips line for
        // either request.
        super.onApiFailure(tag, code, msg);
        tvTips.setText(msg);
    }
}
