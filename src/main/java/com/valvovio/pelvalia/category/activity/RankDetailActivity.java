/*
 * Shows one rank as tabs, one per entry of the rank_time array. initContentView inflates the tab
 * layout into binding. initData then reads the rank id, channel and name from the intent and pairs
 * each title with a fragment for the same rank, so binding must be set before initData runs.
 */
package com.valvovio.pelvalia.category.activity;

import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;

import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.comment.activity.BaseActivity;
import com.valvovio.pelvalia.fragment.BookRankDetailFragment;
import com.valvovio.pelvalia.lib.adapter.TabFragmentAdapter;
import com.valvovio.pelvalia.lib.binding.ActivityTabBinding;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Rank detail (action fylook_rank_detail; extras bookranktypename, bookrankid,
 * bookranktypechannel): one tab per rank time, way "1" week, "2" month, "3" all time.
 */
public class RankDetailActivity extends BaseActivity {
    ActivityTabBinding binding;

    @Override
    protected void initContentView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tab);
    }

    @Override
    protected void initData() {
        String rankId = getIntent().getStringExtra("bookrankid");
        String channel = getIntent().getStringExtra("bookranktypechannel");
        binding.headBar.setTitle(getIntent().getStringExtra("bookranktypename"));
        ArrayList<String> times = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.rank_time)));
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < times.size(); i++) {
            // The way is the 1-based tab index: with three titles, tabs 0, 1 and 2 get "1", "2"
            // and "3", so titles and fragments stay aligned by position.
            fragments.add(BookRankDetailFragment.newInstance(String.valueOf(i + 1), rankId, channel));
        }
        binding.viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager()).setFragments(fragments).setTitles(times));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }
}
