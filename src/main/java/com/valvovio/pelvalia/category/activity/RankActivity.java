/*
 * Builds the rank index by hand from one request. For each rank in the response it appends a name
 * label and a horizontal strip of that rank's books to ly_rank. Tapping a label starts the
 * rank-detail screen with the rank's name, id and channel as extras, which RankDetailActivity
 * reads.
 */
package com.valvovio.pelvalia.category.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovio.pelvalia.adapter.RankBookAdapter;
import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.comment.activity.BaseNetActivity;
import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.entity.RankInfo;
import com.valvovio.pelvalia.lib.UserManager;

/** Rank index (action fylook_rank): per rank its name, which opens the rank detail, and its top covers. */
public class RankActivity extends BaseNetActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_rank);
        ((HeadBar) findViewById(R.id.headbar)).setTitle(getString(R.string.rank_text));
    }

    @Override
    protected void initData() {
        request(-2, ((ApiService) apiService).getRank(UserManager.getUserId(), UserManager.getSignature(), "1", "4.0"));
    }

    @Override
    public void onApiSuccess(int tag, Object content) {
        // The tag is ignored because only the -2 rank request is made. Rows are appended without
        // clearing ly_rank, so each success adds one label and one strip per rank.
        ViewGroup rankLayout = (ViewGroup) findViewById(R.id.ly_rank);
        for (Object data : ((BaseListEntity) content).getData()) {
            final RankInfo rank = (RankInfo) data;
            TextView nameView = new TextView(this);
            nameView.setText(rank.getRank_name());
            // Padding is given in pixels, so its visible size changes with screen density.
            nameView.setPadding(24, 24, 24, 8);
            // The lambda captures the final rank of its own loop pass, so each label opens its own
            // rank.
            nameView.setOnClickListener(v -> startActivity(new Intent("android.intent.action.fylook_rank_detail")
                    .putExtra("bookranktypename", rank.getRank_name()).putExtra("bookrankid", rank.getRank_id())
                    .putExtra("bookranktypechannel", rank.getChannel())));
            RecyclerView booksView = new RecyclerView(this);
            booksView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            booksView.setAdapter(new RankBookAdapter(this, rank.getBooklist()));
            rankLayout.addView(nameView);
            rankLayout.addView(booksView);
        }
    }
}
