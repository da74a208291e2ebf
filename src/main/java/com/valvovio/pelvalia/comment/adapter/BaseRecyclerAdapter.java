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
 * id and the listener (or Instances) under the event variable id, then bindData runs. Subclasses
 * name each hook differently; every name leads to the next one, so the one a subclass overrides
 * is used. A variable id of 0 sets nothing.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> items;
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
        return items == null ? 0 : items.size();
    }

    public void setOnViewEventListener(OnViewEventListener listener) {
        event = listener;
    }

    public void setEvent(Object event) {
        this.event = event;
    }

    public int getLayoutId() { return getLayoutRes(); }

    public int getLayoutRes() { return 0; }

    // item variable id
    protected int getVariableId() { return getItemVariableId(); }

    protected int getItemVariableId() { return getBookVariableId(); }

    protected int getBookVariableId() { return getContentViewType(); }

    protected int getContentViewType() { return getSpanSize(); }

    protected int getSpanSize() { return getSpanCount(); }

    protected int getSpanCount() { return getItemPadding(); }

    protected int getItemPadding() { return 0; }

    // event variable id
    protected int getEventVariableId() { return getBrId(); }

    protected int getBrId() { return getExtraVariableId(); }

    protected int getExtraVariableId() { return getFooterViewType(); }

    protected int getFooterViewType() { return getHeaderSpan(); }

    protected int getHeaderSpan() { return getItemMargin(); }

    protected int getItemMargin() { return 0; }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        bindPosition(holder, position);
    }

    /** Sets both variables before bindData, so rows whose bindData skips super still get them. */
    public void bindPosition(BaseViewHolder holder, int position) {
        ViewDataBinding binding = holder.getBinding();
        T item = getItem(position);
        binding.setVariable(getVariableId(), item);
        binding.setVariable(getEventVariableId(), event);
        bindData(binding, item);
        binding.executePendingBindings();
    }

    protected void bindData(ViewDataBinding binding, T item) { bind(binding, item); }

    protected void bind(ViewDataBinding binding, T item) { bindItem(binding, item); }

    protected void bindItem(ViewDataBinding binding, T item) { onBindItem(binding, item); }

    protected void onBindItem(ViewDataBinding binding, T item) { }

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
