/*
 * Base for the my/ lists: every row uses one layout, and subclasses only say which item field goes
 * into which view through show(). bindData casts the binding, calls show, then sets a row click
 * that passes the item to the listener.
 */
package com.valvovio.pelvalia.my.adapter;

import android.databinding.ViewDataBinding;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.my.R;
import com.valvovio.pelvalia.my.databinding.ItemMyRowBinding;

import java.util.List;

/** The my/ lists' rows: show() fills item_my_row; a tap goes to the view-event listener with the item. */
abstract class RowAdapter<T> extends BaseRecyclerAdapter<T> {
    /**
     * Kept here as well as in the parent so the click lambda can read it.
     */
    private OnViewEventListener listener;

    RowAdapter(List<T> items) {
        super(items);
    }

    @Override
    public void setOnViewEventListener(OnViewEventListener listener) {
        super.setOnViewEventListener(listener);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_row;
    }

    @Override
    protected void bindData(ViewDataBinding binding, final T item) {
        // The cast holds because getLayoutId always gives item_my_row.
        show((ItemMyRowBinding) binding, item);
        // Set on every bind so a recycled row clicks with its current item; with no listener, null
        // clears an old handler.
        binding.getRoot().setOnClickListener(listener == null ? null : v -> listener.onViewEvent(v, item));
    }

    /**
     * Package-private, so only adapters in this package can extend the base.
     */
    abstract void show(ItemMyRowBinding row, T item);
}
