/*
 * Loads the reading-preference items, shows them as one checkable list and posts the user's picks.
 * Tag -1 is the initial load, which builds the adapter. Tag -2 is the save, whose success stores a
 * per-user flag, returns RESULT_OK and closes the screen. Taps on save do nothing until the list
 * has loaded.
 */
package com.valvovio.pelvalia.category.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvovio.pelvalia.adapter.PreferenceAdapter;
import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.comment.activity.BaseNetActivity;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.entity.PreferenceData;
import com.valvovio.pelvalia.entity.PreferenceInfo;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.utils.PrefUtils;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Reading preference (action fylook_preference, started for result): the women's then the men's
 * items from the server, the user's saved ones checked; saving marks the user as having chosen.
 */
public class PreferenceActivity extends BaseNetActivity implements View.OnClickListener {
    /**
     * Null until the -1 load succeeds; onClick checks it to refuse saving before there is anything
     * to choose from.
     */
    private PreferenceAdapter adapter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_preference);
        ((HeadBar) findViewById(R.id.headbar)).setTitle(getString(R.string.preference_text));
        findViewById(R.id.bt_save).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        request(-1, ((ApiService) apiService).getHobbyItems(UserManager.getUserId(), UserManager.getSignature()));
    }

    @Override
    public void onApiSuccess(int tag, Object content) {
        // Any tag other than -1 is taken as a finished save, so a new request tag needs its own
        // branch here.
        if (tag == -1) {
            PreferenceData data = (PreferenceData) content;
            // Both getWoman and getMan must be non-null, because the copy constructor and addAll
            // throw on null.
            ArrayList<PreferenceInfo> items = new ArrayList<>(data.getWoman());
            // an item without name is the men's header row
            items.add(new PreferenceInfo());
            // With 3 women's items and 2 men's, the list has 6 rows and the nameless header sits
            // at index 3, right after the last women's item.
            items.addAll(data.getMan());
            adapter = new PreferenceAdapter(this, items);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        } else {
            // The key joins a fixed prefix with the user id, so each account on the device keeps
            // its own has-chosen flag.
            PrefUtils.putBoolean(this, "isSettingHoppy" + UserManager.getUserId(), true);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (adapter != null) {
            // Each field is sent as a text/plain RequestBody, matching editUserHobby's parameters.
            // The selected ids come from the adapter as one string.
            MediaType text = MediaType.parse("text/plain");
            request(-2, ((ApiService) apiService).editUserHobby(RequestBody.create(text, UserManager.getUserId()),
                    RequestBody.create(text, UserManager.getSignature()), RequestBody.create(text, adapter.getSelectedIds())));
        }
    }
}
