/*
 * The view and key come together, so one listener can serve several status layouts.
 */
package com.valvovio.pelvalia.comment.statuslayout;

import android.view.View;

/** Told when a status layout (by key) is shown or hidden. */
public interface StatusListener {
    void onShow(View view, int key);

    void onHide(View view, int key);
}
