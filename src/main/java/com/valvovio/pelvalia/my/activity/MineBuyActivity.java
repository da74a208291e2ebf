/*
 * Hosts a BuyRecordFragment in the loFragment container; start lets any Context open this screen
 * with an explicit intent and no extras.
 */
package com.valvovio.pelvalia.my.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.valvovio.pelvalia.comment.activity.BaseActivity;
import com.valvovio.pelvalia.my.R;
import com.valvovio.pelvalia.my.records.BuyRecordFragment;

public class MineBuyActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, MineBuyActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_buy);
    }

    @Override
    protected void initData() {
        Fragment fragment = new BuyRecordFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes whatever fragment is already in loFragment, so running initData again
        // leaves one fragment instead of stacking them.
        ft.replace(R.id.loFragment, fragment);
        ft.commit();
    }

    @Override
    protected void initListener() {

    }
}
