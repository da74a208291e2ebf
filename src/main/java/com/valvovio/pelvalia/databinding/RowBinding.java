/*
 * A row binding works in three steps. setVariable stores the item or the click listener and marks
 * the binding dirty. The rebind then calls executeBindings, which clears the flag and hands a
 * non-null item to bindItem. Root taps reach onClick together with the current item. A subclass
 * either passes ids to the long constructor, which maps them and calls init, or uses the short one
 * and does the mapping and init itself.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.valvovio.pelvalia.comment.callback.OnViewEventListener;

/**
 * Shared part of the plain row bindings: views found by id, the row item under itemVar, and a root
 * tap sent to the OnViewEventListener set under eventVar (16 unless given) with the item. A var of
 * -1 is never taken. Given ids in order, ids[i] is found in views[first + i]; the slots below first
 * are the root (0) and the views tagged binding_1, binding_2, ...
 */
public abstract class RowBinding<T> extends ViewDataBinding implements View.OnClickListener {
    private final int itemVar;
    private final int eventVar;
    protected T item;
    protected final Object[] views;
    private OnViewEventListener listener;
    /**
     * Starts non-zero, so hasPendingBindings is true before the first rebind. 1 means dirty and 0
     * means clean.
     */
    private long dirtyFlags = -1L;

    /**
     * Leaves views null. Subclasses using this constructor keep their own mapped array and must
     * call init(root) themselves.
     */
    RowBinding(DataBindingComponent component, View root, int itemVar) {
        super(component, root, 0);
        this.itemVar = itemVar;
        eventVar = 16;
        views = null;
    }

    protected RowBinding(DataBindingComponent component, View root, int itemVar, int eventVar, int first, int... ids) {
        super(component, root, 0);
        this.itemVar = itemVar;
        this.eventVar = eventVar;
        SparseIntArray slots = new SparseIntArray();
        // For example, first = 3 with three ids gives slots 3, 4 and 5 and an array of size 6.
        for (int i = 0; i < ids.length; i++) slots.put(ids[i], first + i);
        views = mapBindings(component, root, first + ids.length, null, slots);
        init(root);
    }

    static SparseIntArray ids(int... idThenIndex) {
        SparseIntArray ids = new SparseIntArray();
        // Reads the input as pairs of id then slot. An odd count throws on the last id's missing
        // slot.
        for (int i = 0; i < idThenIndex.length; i += 2) ids.put(idThenIndex[i], idThenIndex[i + 1]);
        return ids;
    }

    void init(View root) {
        // Must run after mapBindings, which reads this layout tag to place the root in slot 0.
        root.setTag(null);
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
        // itemVar is checked before eventVar, so if the two ids were equal the value would become
        // the item. The cast is unchecked, so a value of the wrong type fails later inside
        // bindItem.
        if (variableId == itemVar) item = (T) variable;
        else if (variableId == eventVar) {
            // Any non-listener value, null included, clears the listener. The root still keeps
            // this object as its click listener, so taps then do nothing.
            listener = variable instanceof OnViewEventListener ? (OnViewEventListener) variable : null;
            getRoot().setOnClickListener(this);
        } else return false;
        invalidateAll();
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) { dirtyFlags = 0L; }
        // With no item nothing is written, and the views keep their previous text.
        if (item != null) bindItem(item);
    }

    /** Texts taken straight from the item. */
    protected void bindItem(T item) { }

    /** Shows text in the view of the slot, if that is a TextView. */
    protected void setText(int slot, CharSequence text) {
        if (views[slot] instanceof TextView) ((TextView) views[slot]).setText(text);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) listener.onViewEvent(v, item);
    }
}
