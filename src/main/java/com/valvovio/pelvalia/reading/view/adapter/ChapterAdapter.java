/*
 * Binds the book's chapter list to RecyclerView rows. Each row shows the chapter name, a VIP tip
 * when is_vip is 1, and one text color for the selected position and another for every other row.
 * selectChapter stores the position and rebinds all rows. Taps are passed to the MenuItemListener
 * with the current adapter position.
 */
package com.valvovio.pelvalia.reading.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.reading.R;
import com.valvovio.pelvalia.reading.binding.ChapterListItemBinding;
import com.valvovio.pelvalia.reading.listener.MenuItemListener;

import java.util.List;

/**
 * The catalog in the reader's drawer; the current chapter is highlighted.
 */
public class ChapterAdapter extends RecyclerView.Adapter<BindingHolder<ChapterListItemBinding>> {
    private final List<ChapterInfo> chapters;
    private MenuItemListener listener;
    /**
     * This starts at 0, so the first chapter is highlighted until selectChapter is called.
     */
    private int selected;

    public ChapterAdapter(List<ChapterInfo> chapters) {
        this.chapters = chapters;
    }

    public void setListener(MenuItemListener listener) {
        this.listener = listener;
    }

    public void selectChapter(int position) {
        selected = position;
        // A full rebind is used because both the previously selected row and the new one must
        // change color.
        notifyDataSetChanged();
    }

    @Override
    public BindingHolder<ChapterListItemBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindingHolder<>(parent, R.layout.item_chapter_list_info);
    }

    @Override
    public void onBindViewHolder(final BindingHolder<ChapterListItemBinding> holder, int position) {
        ChapterInfo chapter = chapters.get(position);
        holder.binding.tvItemChapterName.setText(chapter.getChapter_name());
        // The color is set in both cases because a recycled view would otherwise keep the color of
        // the row it showed before.
        holder.binding.tvItemChapterName.setTextColor(position == selected ? 0xFFF96650 : 0xFF333333);
        // The tip is cleared for non-VIP chapters for the same recycling reason.
        holder.binding.tvItemChapterTips.setText(chapter.getIs_vip() == 1 ? "VIP" : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return chapters == null ? 0 : chapters.size();
    }
}
