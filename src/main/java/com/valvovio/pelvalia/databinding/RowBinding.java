package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.valvovio.pelvalia.comment.callback.OnViewEventListener;

/**
 * Shared part of the plain row bindings: views found by id, the row item under itemVar, and a row
 * tap sent to the OnViewEventListener set under variable 16 with the item.
 */
abstract class RowBinding<T> extends ViewDataBinding implements View.OnClickListener {
    private final int itemVar;
    protected T item;
    private OnViewEventListener listener;
    private long dirtyFlags = -1L;

    RowBinding(DataBindingComponent component, View root, int itemVar) {
        super(component, root, 0);
        this.itemVar = itemVar;
    }

    static SparseIntArray ids(int... idThenIndex) {
        SparseIntArray ids = new SparseIntArray();
        for (int i = 0; i < idThenIndex.length; i += 2) ids.put(idThenIndex[i], idThenIndex[i + 1]);
        return ids;
    }

    void init(View root) {
        root.setTag(null);
        root.setOnClickListener(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) { dirtyFlags = 1L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return dirtyFlags != 0L; }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == itemVar) item = (T) variable;
        else if (variableId == 16) listener = variable instanceof OnViewEventListener ? (OnViewEventListener) variable : null;
        else return false;
        invalidateAll();
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) { dirtyFlags = 0L; }
        if (item != null) bindItem(item);
    }

    /** Texts taken straight from the item. */
    void bindItem(T item) { }

    @Override
    public void onClick(View v) {
        if (listener != null) listener.onViewEvent(v, item);
    }
}
