/*
 * Lists the voice editions found for one book id taken from the starting intent. The base class is
 * used raw, so apiService is cast to BookApi for searchVoiceBooks. A tapped row's book id opens
 * VoiceDetailActivity, which loads its own data from that id.
 */
package com.valvovio.pelvalia.category.activity;

import android.view.View;

import com.valvovio.pelvalia.category.BookApi;
import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.adapter.VoiceMoreAdapter;
import com.valvovio.pelvalia.category.entity.VoiceMoreInfo;
import com.valvovio.pelvalia.comment.activity.BaseRecyclerViewActivity;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.lib.UserManager;

/** Voice editions of a book (action fylook_voice_more, extra "bookid"); a tap opens the voice detail. */
public class VoiceMoreActivity extends BaseRecyclerViewActivity implements OnViewEventListener {

    @Override
    protected void initContentView() {
        setContentView(R.layout.recycler_refresh2);
        ((HeadBar) findViewById(R.id.headbar)).setTitle("有声读书");
    }

    @Override
    public void loadData(int flag, boolean showLoading) {
        // The book id is read from the intent again on each load, and the three fixed strings go
        // unchanged with every request.
        request(flag, ((BookApi) apiService).searchVoiceBooks(UserManager.getUserId(), UserManager.getSignature(),
                getIntent().getStringExtra("bookid"), "2", "1", "4.0"), showLoading);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        VoiceMoreAdapter adapter = new VoiceMoreAdapter(this, dataList);
        adapter.setOnViewEventListener(this);
        return adapter;
    }

    @Override
    public void onViewEvent(View view, Object data) {
        // The event data is cast to VoiceMoreInfo, so only such rows may raise events.
        VoiceDetailActivity.start(this, ((VoiceMoreInfo) data).getBook_id());
    }
}
