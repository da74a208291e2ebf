/*
 * Lets the user bind a phone number through two calls to the server. initView picks which panel to
 * show from the stored profile. A click sends either the SMS code request, tag 1, or the bind
 * request, tag 2, through request(tag, call), and the results come back to onApiSuccess and
 * onApiFailure under the same tags. On a bind the number is written to the stored profile, which
 * is saved again and the user flag is set.
 */
package com.valvovio.pelvalia.my.activity;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.comment.activity.BaseNetActivity;
import com.valvovio.pelvalia.databinding.ActivityBindMobileBinding;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.utils.NetworkUtils;
import com.valvovio.pelvalia.lib.utils.ToastUtils;
import com.valvovio.pelvalia.my.R;

/**
 * Bind mobile (activity_bindmobile): a bound account shows its number; otherwise an SMS code (tag 1)
 * and the bind call (tag 2), after which the account counts as logged in.
 */
public class BindMobileActivity extends BaseNetActivity implements View.OnClickListener {
    private ActivityBindMobileBinding binding;

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bindmobile);
        String mobile = UserManager.getUserInfo().getMobile();
        // An empty number counts as not bound, same as null.
        boolean bound = mobile != null && !mobile.isEmpty();
        binding.lyBinded.setVisibility(bound ? View.VISIBLE : View.GONE);
        binding.lyNotBind.setVisibility(bound ? View.GONE : View.VISIBLE);
        binding.textMob.setText(mobile);
        binding.btnGetCode.setOnClickListener(this);
        binding.btnBindMob.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String mobile = binding.edtMob.getText().toString().trim();
        // Only these two buttons have this listener, so any other view reaching onClick is treated
        // as the bind button.
        if (v == binding.btnGetCode) {
            // The number is trimmed but not checked here; the server decides if it is valid.
            request(1, ((ApiService) apiService).requestSmsCode(UserManager.getUserId(), UserManager.getSignature(), mobile, "1",
                    NetworkUtils.getDeviceId(this)));
        } else {
            request(2, ((ApiService) apiService).bindMobile(UserManager.getUserId(), UserManager.getSignature(), mobile,
                    NetworkUtils.getDeviceId(this), binding.edtCode.getText().toString().trim(), "1"));
        }
    }

    @Override
    public void onApiSuccess(int tag, Object content) {
        if (tag == 1) {
            ToastUtils.show(getString(R.string.my_code_sent));
            return;
        }
        // The number is read again from the field at success time, so the saved value is whatever
        // the field holds then.
        UserManager.getUserInfo().setMobile(binding.edtMob.getText().toString().trim());
        // Saved after setMobile so the stored copy holds the new number.
        UserManager.saveUserInfo(UserManager.getUserInfo());
        UserManager.setUserFlag("1");
        ToastUtils.show(getString(R.string.my_bind_done));
        finish();
    }

    @Override
    public void onApiFailure(int tag, int code, String msg) {
        // Both tags show the server's message.
        ToastUtils.show(msg);
    }
}
