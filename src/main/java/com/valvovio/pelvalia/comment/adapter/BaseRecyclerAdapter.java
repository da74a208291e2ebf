/*
 * Generic RecyclerView adapter for data-binding rows. Subclasses supply the layout and the two
 * variable ids. onCreateViewHolder inflates a binding into a BaseViewHolder, and onBindViewHolder
 * hands off to bindPosition, which sets the item and the shared event object, runs the bindData
 * hook and flushes the binding. The items list is assigned, not copied, so callers change it and
 * then notify.
 */
package com.valvovio.pelvalia.comment.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valvovio.pelvalia.comment.callback.OnViewEventListener;

import java.util.List;

/**
 * Data-binding list adapter. A row inflates getLayoutId(), gets its item under the item variable
 * id and the listener (or Instances) under the event variable id, then bindData runs. A variable
 * id of 0 sets nothing.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> items;
    /**
     * One handler shared by every row. Set it before rows bind, since rows already bound keep the
     * old one until they are bound again.
     */
    private Object event;

    public BaseRecyclerAdapter(List<T> items) {
        this.items = items;
    }

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this(items);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    public void setOnViewEventListener(OnViewEventListener listener) {
        event = listener;
    }

    public void setEvent(Object event) {
        this.event = event;
    }

    public int getLayoutId() { return 0; }

    protected int getVariableId() { return 0; }

    protected int getEventVariableId() { return 0; }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the one layout from getLayoutId.
        return new BaseViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPosition((BaseViewHolder) holder, position);
    }

    /** Sets both variables before bindData, so rows whose bindData skips super still get them. */
    public void bindPosition(BaseViewHolder holder, int position) {
        ViewDataBinding binding = holder.getBinding();
        T item = getItem(position);
        binding.setVariable(getVariableId(), item);
        binding.setVariable(getEventVariableId(), event);
        bindData(binding, item);
        // Applies the new values at once instead of on the next frame, so the row is measured with
        // this item's content.
        binding.executePendingBindings();
    }

    protected void bindData(ViewDataBinding binding, T item) { }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;

        public BaseViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }
}
