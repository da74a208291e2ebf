/*
 * First-run guide: one WelcomeFragment per name in the guide array, shown in a ViewPager, with the
 * last page marked as last. Leaving the guide, by the skip button or by any pause, stores
 * first_open as true and finishes it. SplashActivity then finds first_open stored and true, so it
 * opens home without an ad and stores false.
 */
package com.valvovio.pelvalia.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.comment.activity.BaseActivity;
import com.valvovio.pelvalia.fragment.WelcomeFragment;
import com.valvovio.pelvalia.lib.adapter.TabFragmentAdapter;
import com.valvovio.pelvalia.lib.utils.PrefUtils;
import com.valvovio.pelvalia.whole.AppManager;

import java.util.ArrayList;

/* 启动欢迎引导*/

public class WelcomeActivity extends BaseActivity {

    ViewPager viewPager;
    private String[] guideImages;
    private TextView skipView;
    private Context context;

    @Override
    protected void initLayout() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initContext();
        setContentView(getLayoutId());
        viewPager = findViewById(R.id.viewpager);
        skipView = findViewById(R.id.tv_jump);
        // Names of the guide images, resolved to mipmap ids in initFragments.
        guideImages= getResources().getStringArray(R.array.guide);
    }

    @Override
    protected void initComponents() {

    }

    @Override
    protected void initEvent() {
        initFragments();
        AppManager.getAppManager().addActivity(this);
        initSkipButton();
        onInitData();
    }
    //初始化context
    protected void initContext(){ context = this;}
    //获取资源文件的视图
    protected int getLayoutId(){
        return R.layout.activity_welcome;
    }
    protected void initFragments() {
        ArrayList<Fragment> fragments = new ArrayList();
        WelcomeFragment welcomefragemnt;
        int size = guideImages.length;
        for(int i=0;i<size;i++){
            // getIdentifier looks up each name as a mipmap of this package and yields 0 when none
            // matches.
            welcomefragemnt = WelcomeFragment.newInstance(getResources().getIdentifier(guideImages[i],"mipmap",getPackageName()));
            // Only the last page is flagged, so with 3 images index 2 is flagged.
            if(i==size-1){
                welcomefragemnt.setLast(true);
            }
            fragments.add(welcomefragemnt);
        }
        viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager()).setFragments(fragments));
    }

    /*
    *init skip button
    * */
    protected void initSkipButton(){
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before the splash restarts, since the splash reads it in
                // initLayout.
                Intent intent = new Intent(context, SplashActivity.class);
                PrefUtils.putBoolean(context,"first_open",true);
                startActivity(intent);
                finish();
            }
        });
    }
    /*初始化业务相关操作*/
    protected void onInitData(){

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, including the one caused by the skip's startActivity, stores the flag and
        // ends the guide, so a guide left for another app is not shown again.
        PrefUtils.putBoolean(context,"first_open",true);
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from AppManager, pairing with the add in initEvent.
        AppManager.getAppManager().finishActivity(this);
    }
}
