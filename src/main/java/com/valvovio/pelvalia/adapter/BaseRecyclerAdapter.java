/*
 * Keeps a linked list of items that is created on the first add, so the count reads zero until
 * then. Each add appends one item and redraws the whole list.
 */
package com.valvovio.pelvalia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.LinkedList;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected LayoutInflater inflater;
    protected LinkedList<T> items;

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so an item's id changes whenever earlier items move.
        return position;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void add(T data) {
        if (items == null)
            items = new LinkedList<>();
        items.add(data);
        notifyDataSetChanged();
    }
}
