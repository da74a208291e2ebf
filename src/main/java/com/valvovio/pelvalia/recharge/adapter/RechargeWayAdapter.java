/*
 * Binds a payment channel to the channel item layout and picks its icon. Codes "15", "19" and "17"
 * use icons bundled with the app; any other code, including a null one, loads the server's
 * icon_url through Glide. It also tells the base adapter which binding variable ids to use for the
 * item and for its events.
 */
package com.valvovio.pelvalia.recharge.adapter;

import android.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.recharge.R;
import com.valvovio.pelvalia.recharge.RechargeConstants;
import com.valvovio.pelvalia.recharge.databinding.ItemRechargeWayBinding;
import com.valvovio.pelvalia.recharge.entity.RechargeTypeInfo;

import java.util.List;

public class RechargeWayAdapter extends BaseRecyclerAdapter<RechargeTypeInfo> {

    public RechargeWayAdapter(List<RechargeTypeInfo> datas) {
        super(datas);
    }

    @Override
    protected int getVariableId() {
        // Item data is bound through the VARIABLE_ID_WAY variable, which must match the layout's
        // binding variable.
        return RechargeConstants.VARIABLE_ID_WAY;
    }

    @Override
    protected int getEventVariableId() {
        // The event handler variable is VARIABLE_ID_PRIMARY, which the base adapter uses for item
        // events.
        return RechargeConstants.VARIABLE_ID_PRIMARY;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recharge_way;
    }

    @Override
    protected void bindData(ViewDataBinding binding, RechargeTypeInfo data) {
        ItemRechargeWayBinding wayBinding = (ItemRechargeWayBinding)binding;
        // Comparing from the literal side means a null pay type falls through to the URL branch
        // instead of throwing.
        if ("15".equals(data.getPay_type())) {
            // Using the application context ties the image load to the application lifecycle
            // rather than to an activity.
            Glide.with(UserManager.context.getApplicationContext())
                    .load(R.mipmap.recharge_alipay)
                    .centerCrop()
                    .into(wayBinding.typeIcon);
        } else if ("19".equals(data.getPay_type())) {
            Glide.with(UserManager.context.getApplicationContext())
                    .load(R.mipmap.recharge_weixin)
                    .centerCrop()
                    .into(wayBinding.typeIcon);
        } else if ("17".equals(data.getPay_type())){
            Glide.with(UserManager.context.getApplicationContext())
                    .load(R.mipmap.recharge_union)
                    .centerCrop()
                    .into(wayBinding.typeIcon);
        } else {
            Glide.with(UserManager.context.getApplicationContext())
                    .load(data.getIcon_url())
                    .centerCrop()
                    .into(wayBinding.typeIcon);
        }
    }
}
