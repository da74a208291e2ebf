/*
 * Exposes the book-list tab's swipe-refresh container, the content, empty and network-error
 * layouts, two topic slots and the two collection lists. It reads them from views by position
 * after passing their ids.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.valvovio.pelvalia.R;

/**
 * Book-list tab, layout/fragment_bookcollect_0. It takes no variables.
 */
public class FragmentBookcollectBinding extends RowBinding<Object> {
    public final SwipeRefreshLayout refreshLayout;
    public final View contentLayout;
    public final View emptyLayout;
    public final View httpErrorLayout;
    public final View firstTopicLayout;
    public final View secondTopicLayout;
    public final LinearLayout hotCollectLayout;
    public final LinearLayout latestCollectLayout;

    public FragmentBookcollectBinding(DataBindingComponent component, View root) {
        // The 3 puts loSwipeRefresh in slot 3, and the eight ids then fill slots 3 to 10 in this
        // order.
        super(component, root, -1, -1, 3, R.id.loSwipeRefresh, R.id.ly_content, R.id.ly_empty, R.id.ly_http_error,
                R.id.ly_first_topic, R.id.ly_second_topic, R.id.ly_hot_collect, R.id.ly_latest_collect);
        // Each index is the id's position in the list above plus 3. Reordering the ids without
        // changing these reads would cast the wrong view.
        refreshLayout = (SwipeRefreshLayout) views[3];
        contentLayout = (View) views[4];
        emptyLayout = (View) views[5];
        httpErrorLayout = (View) views[6];
        firstTopicLayout = (View) views[7];
        secondTopicLayout = (View) views[8];
        hotCollectLayout = (LinearLayout) views[9];
        latestCollectLayout = (LinearLayout) views[10];
    }
}
