/*
 * Binds a list of bookmark beans to RecyclerView items, and each item view is inflated through
 * BindingHolder. Each row shows the mark's line text, a chapter label numbered from 1 and the read
 * time. Taps and long presses are passed to the MenuItemListener together with the holder's
 * current adapter position. The constructor keeps the caller's list itself, so the caller changes
 * that list and then notifies the adapter.
 */
package com.valvovio.pelvalia.reading.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valvovio.pelvalia.reading.R;
import com.valvovio.pelvalia.reading.binding.BookmarkItemBinding;
import com.valvovio.pelvalia.reading.data.BookMarkBean;
import com.valvovio.pelvalia.reading.listener.MenuItemListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * The bookmarks of the book: first line, chapter and time; tap and long press go to the listener.
 */
public class BookmarkAdapter extends RecyclerView.Adapter<BindingHolder<BookmarkItemBinding>> {
    /**
     * This is the caller's list, not a copy, and both binding and getItemCount read it live.
     */
    private final ArrayList<BookMarkBean> marks;
    /**
     * This may be set or replaced after items are bound, because the click handlers read it only
     * at tap time.
     */
    private MenuItemListener listener;

    public BookmarkAdapter(ArrayList<BookMarkBean> marks) {
        this.marks = marks;
    }

    public void setListener(MenuItemListener listener) {
        this.listener = listener;
    }

    @Override
    public BindingHolder<BookmarkItemBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindingHolder<>(parent, R.layout.item_bookmark);
    }

    @Override
    public void onBindViewHolder(final BindingHolder<BookmarkItemBinding> holder, int position) {
        BookMarkBean mark = marks.get(position);
        holder.binding.tvStart.setText(mark.getLine_text());
        // chapter_index counts from 0, so a mark with index 0 shows the number 1.
        holder.binding.tvChapterIndex.setText("第" + (mark.getChapter_index() + 1) + "章");
        // A null read time shows an empty label instead of being passed to format. A new formatter
        // is created on every bind.
        holder.binding.tvReadTime.setText(mark.getRead_time() == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(mark.getRead_time()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than captured at bind time, so
                // it stays correct after items move. Nothing happens when no listener is set.
                if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.onItemLongClick(v, holder.getAdapterPosition());
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return marks.size();
    }
}
