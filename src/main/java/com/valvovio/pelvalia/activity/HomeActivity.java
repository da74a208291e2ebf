package com.valvovio.pelvalia.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.widget.RadioGroup;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.comment.activity.BaseActivity;

/**
 * Home screen: the bottom tab bar over the tab fragments. Each tab's fragment is added once and then
 * shown or hidden, so the fragments refresh in onHiddenChanged.
 */
public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private final SparseArray<Fragment> tabs = new SparseArray<>();
    private Fragment current;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void initView() {
        RadioGroup group = findViewById(R.id.rg_home);
        group.setOnCheckedChangeListener(this);
        group.check(R.id.rbBookshelf);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Fragment fragment = tabs.get(checkedId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment == null) {
            fragment = createTab(checkedId);
            if (fragment == null) {
                return;
            }
            tabs.put(checkedId, fragment);
            transaction.add(R.id.ly_home_content, fragment);
        }
        if (current != null && current != fragment) {
            transaction.hide(current);
        }
        transaction.show(fragment).commitAllowingStateLoss();
        current = fragment;
    }

    /** The fragment behind a tab; each joins as its part lands. */
    private Fragment createTab(int tabId) {
        return null;
    }
}
