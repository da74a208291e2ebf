/*
 * Lets comment lists hand their rows an Instances click handler. setInstances writes the same
 * single event slot as setOnViewEventListener, so whichever of the two was called last is what
 * every row's event variable gets at bind time.
 */
package com.valvovio.pelvalia.comment.adapter;

import android.content.Context;

import com.valvovio.pelvalia.comment.entity.Instances;

import java.util.List;

/** BaseRecyclerAdapter with comment rows' Instances handler; its hooks (getLayoutId, bindPosition, ...) live there. */
public abstract class BaseBindingAdapter<T> extends BaseRecyclerAdapter<T> {

    public BaseBindingAdapter(List<T> items) {
        super(items);
    }

    public BaseBindingAdapter(Context context, List<T> items) {
        super(context, items);
    }

    /** Rows whose handler variable is an Instances (comment rows) get it as the event. */
    public void setInstances(Instances instances) {
        setEvent(instances);
    }
}
