/*
 * Lists VIP tiers by inflating and filling rows itself rather than through a binding. isVip is
 * fixed at construction and picks the button label for every row, so a change in VIP state needs a
 * new adapter. A row click passes the tier to the listener stored here.
 */
package com.valvovio.pelvalia.my.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.comment.callback.OnViewEventListener;
import com.valvovio.pelvalia.my.R;
import com.valvovio.pelvalia.my.entity.Month;

import java.util.ArrayList;

/** VIP tiers, 60dp rows without a binding; the button reads "续费" for a VIP, else "开通". */
public class VipMonthAdapter extends BaseRecyclerAdapter<Month> {
    private final boolean isVip;
    private OnViewEventListener listener;

    public VipMonthAdapter(ArrayList<Month> list, boolean isVip) {
        super(list);
        this.isVip = isVip;
    }

    @Override
    public void setOnViewEventListener(OnViewEventListener listener) {
        // Not passed to super, so only this class's own field holds the listener.
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_month, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click lambda below captures this row's tier.
        final Month month = getItem(position);
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.tv_month_title)).setText(month.getTitle());
        ((TextView) v.findViewById(R.id.tv_month_money)).setText(v.getContext().getString(R.string.vip_month_price, month.getMoney()));
        ((TextView) v.findViewById(R.id.tv_month_buy)).setText(isVip ? R.string.vip_month_renew : R.string.vip_month_open);
        // Reset on every bind so a recycled row reports its new tier; a listener set later is
        // still seen because the field is read at click time.
        v.setOnClickListener(view -> {
            if (listener != null) listener.onViewEvent(view, month);
        });
    }
}
