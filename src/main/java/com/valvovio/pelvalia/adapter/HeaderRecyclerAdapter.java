/*
 * Adds an optional header row at position 0 on top of BaseRecyclerAdapter's item list. With a
 * header set, the count grows by one and view type 0 marks the header row. Item positions are also
 * shifted back by one before items are read. Subclasses create and bind the item rows. This class
 * binds nothing for the header and attaches the item click listener when it binds each item.
 */
package com.valvovio.pelvalia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 带表头的RecyclerAdapter
 */
public abstract class HeaderRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    protected OnItemClickListener<T> itemClickListener;
    private View headerView;


    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position, T itemT);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * 设置表头
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Reports the header as a row inserted at 0, so RecyclerView moves the items down instead
        // of redrawing everything.
        notifyItemInserted(0);
    }

    /**
     * 点击事件
     */
    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * 获得当前item位置
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();//布局的位置
        // With a header, layout position 3 maps to item 2, and without one, it maps to item 3.
        return headerView == null ? position : position - 1;//返回无表头即当前位置，有就减一
    }

    @Override
    public int getItemViewType(int position) {
        // 表头类型
        return (position == 0 && headerView != null)
                ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // This reads items directly, unlike the base count, so items must exist before the list is
        // counted.
        return headerView == null ? items.size() : items.size() + 1;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the single shared headerView, and every other type goes to the
        // subclass.
        return headerView != null && viewType == 0 ?
                new HeaderViewHolder(headerView) : onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                break;
            case 1:
                // The position and item are captured at bind time, so a click reports the item as
                // it was when last bound.
                final int pos = getRealPosition(holder);
                final T data = items.get(pos);
                onBindItemViewHolder(holder, pos, data);

                // The listener is attached only if one is set when the row is bound, so it should
                // be set before rows are bound.
                if (itemClickListener != null)
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onItemClick(pos, data);
                        }
                    });
                break;
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T itemT);
    }
}
