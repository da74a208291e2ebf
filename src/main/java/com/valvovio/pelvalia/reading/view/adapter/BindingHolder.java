/*
 * Holder that inflates a layout through DataBindingUtil and keeps the typed binding;
 * attachToParent is false because RecyclerView attaches the row view itself.
 */
package com.valvovio.pelvalia.reading.view.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A row holding its data binding.
 */
class BindingHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    final T binding;

    BindingHolder(ViewGroup parent, int layoutId) {
        this(DataBindingUtil.<T>inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false));
    }

    private BindingHolder(T binding) {
        // getRoot is passed as the item view, so the holder and the binding share one view.
        super(binding.getRoot());
        this.binding = binding;
    }
}
