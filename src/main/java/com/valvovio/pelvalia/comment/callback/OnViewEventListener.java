/*
 * Callback that list rows use to report a tap together with the item they show.
 */
package com.valvovio.pelvalia.comment.callback;

import android.view.View;

/** A tap on a list row (or a view in it); data is the row's item. */
public interface OnViewEventListener {
    void onViewEvent(View view, Object data);
}
