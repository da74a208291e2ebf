/*
 * Binds one top-up option to the money item layout of the exchange grid. It shows the pay amount,
 * the computed coin total and a bonus label rotated -30 degrees. The bonus label and icon are
 * hidden when the bonus is the string "0".
 */
package com.valvovio.pelvalia.recharge.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.valvovio.pelvalia.comment.adapter.BaseRecyclerAdapter;
import com.valvovio.pelvalia.recharge.R;
import com.valvovio.pelvalia.recharge.RechargeConstants;
import com.valvovio.pelvalia.recharge.databinding.ItemRechargeMoneyBinding;
import com.valvovio.pelvalia.recharge.entity.RechargeExchangInfo;

import java.util.List;

public class RechargeExchangAdapter extends BaseRecyclerAdapter<RechargeExchangInfo> {
    Context mContext;
    /**
     * The context is kept to read formatted string resources in bindData.
     */
    public RechargeExchangAdapter(Context context, List<RechargeExchangInfo> datas) {
        super(context, datas);
        this.mContext = context;
    }

    @Override
    protected int getVariableId() {
        return RechargeConstants.VARIABLE_ID_EXCHANGE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recharge_money;
    }

    @Override
    protected void bindData(ViewDataBinding binding, RechargeExchangInfo data) {
        // The base binding runs first, and the text set below then fills the formatted fields.
        super.bindData(binding, data);
        ItemRechargeMoneyBinding moneyBinding = (ItemRechargeMoneyBinding)binding;
        moneyBinding.rechargeMoneyText.setText(mContext.getString(R.string.rechargetype_tips4,data.getPay_money()));
        moneyBinding.rechargeCoinText.setText(mContext.getString(R.string.rechargecoin,calculateCoin(data.getPay_money(),data.getExchange_rate(),data.getGive_money())));
        moneyBinding.sendMoneyText.setText(mContext.getString(R.string.recharge_send_money,data.getGive_money()));
        moneyBinding.sendMoneyText.setDegrees(-30);
        // Only the exact string "0" hides the bonus; INVISIBLE rather than GONE keeps the space,
        // so every grid cell keeps the same size.
        if (data.getGive_money().equals("0")){
            moneyBinding.sendMoneyText.setVisibility(View.INVISIBLE);
            moneyBinding.sendMoneyIcon.setVisibility(View.INVISIBLE);
        } else {
            moneyBinding.sendMoneyText.setVisibility(View.VISIBLE);
            moneyBinding.sendMoneyIcon.setVisibility(View.VISIBLE);
        }
    }

    // 金额 * 兑换比例 + 赠送金额 * 100
    private String calculateCoin(String money,String rate,String give){
        // For money "10", rate "100" and give "5" this gives 10*100 + 5*100 = 1500; a non-integer
        // string such as "9.9" throws NumberFormatException.
        int coin = Integer.valueOf(money)*Integer.valueOf(rate)+Integer.parseInt(give)*100;
        return String.valueOf(coin);
    }

}
