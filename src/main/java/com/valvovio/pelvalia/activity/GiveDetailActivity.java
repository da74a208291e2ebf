/*
 * Lists one book's give records by sending the subscribe-details request page by page, and leaves
 * list handling and paging to VcGiveDetailActivity.
 */
package com.valvovio.pelvalia.activity;

import android.view.View;

import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.lib.UserManager;

/** Give records of a text book (action fylook_give_detail, extra bookid): rows item_givedetail, no voice detail on tap. */
public class GiveDetailActivity extends VcGiveDetailActivity {

    /**
     * The action is passed through to request so the base class can match the answer. The book id
     * comes from the launching intent, and the page number comes from the inherited page counter.
     */
    @Override
    public void loadData(int action, boolean requesting) {
        request(action, ((ApiService) apiService).getSubscribeDetails(UserManager.getUserId(), UserManager.getSignature(), "2",
                getIntent().getStringExtra("bookid"), String.valueOf(page), "1"));
    }

    @Override
    public void onViewEvent(View view, Object o) {
    }
}
