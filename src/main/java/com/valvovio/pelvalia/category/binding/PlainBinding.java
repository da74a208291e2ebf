package com.valvovio.pelvalia.category.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.valvovio.pelvalia.category.ViewTypes;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;

/**
 * Base of the category bindings without bound expressions: views are found by id (slot i + 1 for
 * ids[i]). Variable ViewTypes.item is the row's item (subclasses show it in showItem), variable
 * ViewTypes.event the listener a root click reports the item to.
 */
public abstract class PlainBinding extends ViewDataBinding implements View.OnClickListener {

    /** The views found: slot 0 is the root. */
    protected final Object[] views;
    private Object item;
    private OnViewEventListener event;

    protected PlainBinding(DataBindingComponent bindingComponent, View root, int... ids) {
        super(bindingComponent, root, 0);
        SparseIntArray viewsWithIds = new SparseIntArray();
        for (int i = 0; i < ids.length; i++) {
            viewsWithIds.put(ids[i], i + 1);
        }
        views = mapBindings(bindingComponent, root, ids.length + 1, null, viewsWithIds);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == ViewTypes.event) {
            event = (OnViewEventListener) variable;
            getRoot().setOnClickListener(this);
        } else if (variableId == ViewTypes.item) {
            item = variable;
            if (item != null) {
                showItem(item);
            }
        } else {
            return false;
        }
        return true;
    }

    protected void showItem(Object item) {
    }

    @Override
    public void onClick(View v) {
        if (event != null) {
            event.onViewEvent(v, item);
        }
    }

    @Override
    protected void executeBindings() {
    }
}
