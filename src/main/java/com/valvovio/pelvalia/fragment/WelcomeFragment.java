package com.valvovio.pelvalia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.activity.SplashActivity;
import com.valvovio.pelvalia.comment.base.BaseFragment;
import com.valvovio.pelvalia.databinding.WelcomeBinding;
import com.valvovio.pelvalia.lib.utils.PrefUtils;

public class WelcomeFragment extends BaseFragment<WelcomeBinding> implements View.OnClickListener {

    private Context context;
    private boolean isLast = false;
    private int imageId;


    /**
     * The image id travels in the arguments bundle, and so does the last-page flag, so a recreated
     * page keeps both. setLast must be called before initView runs, since the click listener is
     * attached only there.
     */
    public static WelcomeFragment newInstance(int imageId) {
        Bundle bundle = new Bundle();
        bundle.putInt("welcome_imageid", imageId);
        WelcomeFragment fragment = new WelcomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    public void setLast(boolean isLast) {
        this.isLast = isLast;
        getArguments().putBoolean("welcome_islast", isLast);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_welcome:
                enterApp();
                break;
        }
    }

    /**
     * Starts the splash screen and stores "first_open" as true. It then finishes the host activity
     * so Back does not return here.
     */
    private void enterApp() {
        Intent intent = new Intent(context, SplashActivity.class);
        startActivity(intent);
        PrefUtils.putBoolean(context, "first_open", true);
        ((Activity) context).finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welcome;
    }

    @Override
    protected void initView() {
        binding.ivWelcome.setImageResource(imageId);
        if (isLast) {
            binding.ivWelcome.setOnClickListener(this);
        }
    }

    /**
     * initView reads imageId and isLast, so this must have run first. Without arguments, imageId
     * stays 0.
     */
    @Override
    protected void initData() {
        context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            imageId = bundle.getInt("welcome_imageid");
            isLast = bundle.getBoolean("welcome_islast");
        }

    }


}
