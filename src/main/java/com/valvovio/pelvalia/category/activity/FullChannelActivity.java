/*
 * Shows a two-tab pager of FullChannelFragment pages under a fixed title. initData uses the
 * binding set in initViews. The fragments and titles go to TabFragmentAdapter as two parallel
 * lists, and then the tab strip is bound to the pager.
 */
package com.valvovio.pelvalia.category.activity;

import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;

import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.fragment.FullChannelFragment;
import com.valvovio.pelvalia.comment.activity.BaseActivity;
import com.valvovio.pelvalia.lib.adapter.TabFragmentAdapter;
import com.valvovio.pelvalia.lib.binding.ActivityTabBinding;

import java.util.ArrayList;

public class FullChannelActivity extends BaseActivity {


    ActivityTabBinding binding;

    private FullChannelFragment firstFragment;

    private FullChannelFragment secondFragment;

    @Override
    protected void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tab);
    }

    @Override
    protected void initData() {
        // The first tab's page is created with argument "2" and the second with "1". The titles
        // must keep the same order as the fragments list, because index 0 of each list belongs to
        // the same tab.
        secondFragment = FullChannelFragment.newInstance("1");
        firstFragment = FullChannelFragment.newInstance("2");

        binding.headBar.setTitle("完结");

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(firstFragment);
        fragments.add(secondFragment);

        ArrayList<String> titles = new ArrayList<String>();
        titles.add("女频");
        titles.add("男频");


        binding.viewPager.setAdapter(
                new TabFragmentAdapter(getSupportFragmentManager())
                        .setFragments(fragments)
                        .setTitles(titles)
        );
        // The tabs are built from the pager's adapter, which is set just above.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }
}
