/*
 * Lists background drawables with one ticked position. The tick starts at the theme index stored
 * in BookPurchaseStore and moves with setSelectedPosition.
 */
package com.valvovio.pelvalia.reading.view.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valvovio.pelvalia.reading.R;
import com.valvovio.pelvalia.reading.binding.ReadBgItemBinding;
import com.valvovio.pelvalia.reading.loader.BookPurchaseStore;

import java.util.List;

/**
 * The background swatches of the settings dialog; the chosen one is ticked.
 */
public class BgColorAdapter extends RecyclerView.Adapter<BindingHolder<ReadBgItemBinding>> {
    private final List<Drawable> colors;
    /**
     * Read once per adapter instance, so a theme change stored elsewhere shows only after
     * setSelectedPosition or with a new adapter.
     */
    private int selected = BookPurchaseStore.getInstance().getThemeIndex();

    public BgColorAdapter(List<Drawable> colors) {
        this.colors = colors;
    }

    public void setSelectedPosition(int position) {
        selected = position;
        // Rebinds every row, so the old tick is cleared as well as the new one drawn.
        notifyDataSetChanged();
    }

    @Override
    public BindingHolder<ReadBgItemBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindingHolder<>(parent, R.layout.item_read_bg);
    }

    @Override
    public void onBindViewHolder(BindingHolder<ReadBgItemBinding> holder, int position) {
        holder.binding.bgView.setBackgroundDrawable(colors.get(position));
        // A selected value outside the list ticks no row.
        holder.binding.ivChecked.setVisibility(position == selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }
}
