package com.valvovio.pelvalia.recomment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.recomment.BindingVariables;
import com.valvovio.pelvalia.recomment.lib.BookRecommendInfo;

/**
 * Base of the store's bindings. Slot 0 is the root, slot 1 (tag binding_1) shows the book name,
 * slot 2 (binding_2) its description, slots 3.. are the views with the ids given, in order.
 * Variable 5 is the book; variable 29 the listener a root click reports the book to.
 */
public abstract class StoreBinding extends ViewDataBinding implements View.OnClickListener {
    protected final Object[] views;
    private BookRecommendInfo book;
    private OnViewEventListener event;
    private boolean dirty = true;

    protected StoreBinding(DataBindingComponent component, View root, int... ids) {
        super(component, root, 0);
        SparseIntArray slots = new SparseIntArray();
        for (int i = 0; i < ids.length; i++) {
            slots.put(ids[i], i + 3);
        }
        views = mapBindings(component, root, ids.length + 3, null, slots);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BindingVariables.BOOK_RECOMMEND_ID) {
            book = (BookRecommendInfo) variable;
        } else if (variableId == BindingVariables.RECOMMEND_EVENT_ID) {
            event = (OnViewEventListener) variable;
            getRoot().setOnClickListener(this);
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    public void onClick(View v) {
        event.onViewEvent(v, book);
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        if (book != null) {
            setText(1, book.getBook_name());
            setText(2, book.getDescription());
        }
    }

    private void setText(int slot, String text) {
        if (views[slot] instanceof TextView) {
            ((TextView) views[slot]).setText(text);
        }
    }
}
