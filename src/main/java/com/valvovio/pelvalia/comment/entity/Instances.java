/*
 * Forwarding click handler: rows call onViewEvent, and it passes the call to the listener that
 * setOnclick stored last. Taps are dropped while no listener is set.
 */
package com.valvovio.pelvalia.comment.entity;

import android.content.Context;
import android.view.View;

import com.valvovio.pelvalia.comment.callback.OnViewEventListener;

/** Click handler that row bindings hold as a variable; forwards to the listener set. */
public class Instances<T> implements OnViewEventListener {
    private OnViewEventListener listener;

    public Instances(Context context) {
    }

    public void setOnclick(OnViewEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewEvent(View view, Object data) {
        if (listener != null) listener.onViewEvent(view, data);
    }
}
