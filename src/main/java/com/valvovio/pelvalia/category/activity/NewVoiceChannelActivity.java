/*
 * Shows a two-tab pager of VoiceChannelFragment pages under a fixed title. initData uses the
 * binding set in initViews. It passes the fragments and titles to TabFragmentAdapter as parallel
 * lists and binds the tab strip to the pager.
 */
package com.valvovio.pelvalia.category.activity;

import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;

import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.fragment.VoiceChannelFragment;
import com.valvovio.pelvalia.comment.activity.BaseActivity;
import com.valvovio.pelvalia.lib.adapter.TabFragmentAdapter;
import com.valvovio.pelvalia.lib.binding.ActivityTabBinding;

import java.util.ArrayList;

public class NewVoiceChannelActivity extends BaseActivity {

    ActivityTabBinding binding;

    private VoiceChannelFragment firstFragment;

    private VoiceChannelFragment secondFragment;



    @Override
    protected void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tab);
    }

    @Override
    protected void initData() {
        // The page arguments follow tab order: position 0 gets "1" and position 1 gets "2". The
        // titles are added in the same order so each label matches its page.
        firstFragment = VoiceChannelFragment.newInstance("1");
        secondFragment = VoiceChannelFragment.newInstance("2");
        binding.headBar.setTitle("有声读书");

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(firstFragment);
        fragments.add(secondFragment);

        ArrayList<String> titles = new ArrayList<String>();
        titles.add("最新精品");
        titles.add("最新更新");


        binding.viewPager.setAdapter(
                new TabFragmentAdapter(getSupportFragmentManager())
                        .setFragments(fragments)
                        .setTitles(titles)

        );
        // The tabs are built from the pager once the adapter is set.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }
}
