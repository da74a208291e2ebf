/*
 * Feeds a TopRightMenu's list, turning each BasePopupEntity into a row with an optional icon and a
 * label. Tapping a row closes the menu, then reports the item's id and position to the listener.
 * Replacing the items or toggling icons rebinds every row through notifyDataSetChanged.
 */
package com.valvovio.pelvalia.lib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovio.pelvalia.lib.R;
import com.valvovio.pelvalia.lib.entity.BasePopupEntity;
import com.valvovio.pelvalia.lib.ui.TopRightMenu;

import java.util.List;

public class PopupMenuAdapter extends RecyclerView.Adapter<PopupMenuAdapter.MenuItemViewHolder> {

    private Context context;
    private TopRightMenu topRightMenu;
    private List<BasePopupEntity> menuItems;
    private boolean showIcon;

    private TopRightMenu.MenuItemClickListener itemClickListener;

    public PopupMenuAdapter(Context context, TopRightMenu topRightMenu, List<BasePopupEntity> menuItems, boolean showIcon) {
        this.context = context;
        this.topRightMenu = topRightMenu;
        this.menuItems = menuItems;
        this.showIcon = showIcon;
    }

    public void setMenuItems(List<BasePopupEntity> data) {
        this.menuItems = data;
        notifyDataSetChanged();
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        notifyDataSetChanged();
    }

    @Override
    public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // parameters, while RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.trm_item_popup_menu_list, parent, false);
        return new MenuItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuItemViewHolder holder, int position) {
        final BasePopupEntity menuItem = menuItems.get(position);
        if (showIcon) {
            holder.iconView.setVisibility(View.VISIBLE);
            int resId = menuItem.getIcon();
            // Negative icon ids become 0, which clears the image, so an entry without an icon
            // shows an empty slot while showIcon is on.
            holder.iconView.setImageResource(resId < 0 ? 0 : resId);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        holder.labelView.setText(menuItem.getLabel());
        // The position is captured at bind time and passed to the listener as it stood then.
        final int pos = holder.getAdapterPosition();
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap neither dismisses the menu nor reports anything.
                if (itemClickListener != null) {
                    topRightMenu.dismiss();
                    itemClickListener.onMenuItemClick(menuItem.getId(), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list can be drawn before any items arrive.
        return menuItems == null ? 0 : menuItems.size();
    }

    public void setItemClickListener(TopRightMenu.MenuItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class MenuItemViewHolder extends RecyclerView.ViewHolder {
        ViewGroup rootView;
        ImageView iconView;
        TextView labelView;

        MenuItemViewHolder(View itemView) {
            super(itemView);
            // The inflated row's root must be a ViewGroup, or this cast fails.
            rootView = (ViewGroup) itemView;
            iconView = itemView.findViewById(R.id.trm_menu_item_icon);
            labelView = itemView.findViewById(R.id.trm_menu_item_text);
        }
    }
}
