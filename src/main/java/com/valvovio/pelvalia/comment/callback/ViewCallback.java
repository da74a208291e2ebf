/*
 * Contract for reporting an update at a list position, with a boolean flag, and for returning the
 * BaseRecyclerAdapter in use.
 */
package com.valvovio.pelvalia.comment.callback;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;

public interface ViewCallback {
    void onUpdate(int position, boolean deliveryDown);
    BaseRecyclerAdapter getHolder();
}
