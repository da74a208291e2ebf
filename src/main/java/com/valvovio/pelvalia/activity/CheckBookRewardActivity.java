/*
 * Loads a book's fan ranking and its reward list with two requests sent together from initData and
 * told apart by tag when they return. Each success builds a new adapter over the response's data.
 * The ranking goes into the binding's recycler view and everything else into rv_rewardlist. Both
 * lists get vertical linear layouts in initLayout, before any data arrives.
 */
package com.valvovio.pelvalia.activity;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.adapter.RewardCheckAdapter;
import com.valvovio.pelvalia.adapter.RewardItemAdapter;
import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.comment.activity.BaseNetActivity;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.databinding.ActivityCheckBookRewardBinding;
import com.valvovio.pelvalia.lib.UserManager;

/** A book's reward ranking (fans by coins given, extra "bookid") and its latest rewards. */
public class CheckBookRewardActivity extends BaseNetActivity {
    private static final int RANKING = 1, REWARDS = 2;
    private ActivityCheckBookRewardBinding binding;
    private RecyclerView rewardList;

    @Override
    protected void initLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_checkbookreward);
        ((HeadBar) findViewById(R.id.headbar)).setTitle(getString(R.string.reward_check_title));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rewardList = findViewById(R.id.rv_rewardlist);
        rewardList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        String bookId = getIntent().getStringExtra("bookid");
        request(RANKING, ((ApiService) apiService).getBookFans(UserManager.getUserId(), UserManager.getSignature(), bookId, "1", "1"));
        // Both requests are in flight at once, so either may answer first; the tag decides which
        // list gets the data.
        request(REWARDS, ((ApiService) apiService).getMoreBookReward(UserManager.getUserId(), UserManager.getSignature(), bookId, "10", "1", "1"));
    }

    @Override
    public void onApiSuccess(int tag, Object content) {
        BaseListEntity list = (BaseListEntity) content;
        // Any tag other than RANKING fills the reward list, and every response is cast to
        // BaseListEntity.
        if (tag == RANKING) binding.recyclerView.setAdapter(new RewardCheckAdapter(this, list.getData()));
        else rewardList.setAdapter(new RewardItemAdapter(this, list.getData()));
    }
}
