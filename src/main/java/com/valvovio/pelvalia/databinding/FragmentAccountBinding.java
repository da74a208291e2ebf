/*
 * Holds direct references to the account tab's views. Each view is looked up with findViewById
 * rather than through mapBindings, so this binding has no slot table. Every data binding hook is
 * empty: nothing is ever dirty, no variable is accepted and executeBindings does nothing. The
 * fragment must therefore fill and wire all these views itself.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovio.pelvalia.R;

/** Views of fragment_account (the account tab); no variables. */
public class FragmentAccountBinding extends ViewDataBinding {
    public final View lyTitleNews, ivSetting, loUser1, loRecharge, cbRecharge, tvMonth1, lyMymessage, tvReadhobby, tvPayrecord, tvRechargeRecord, tvMineBuy;
    public final ImageView ivVipMonth, ivUserImage;
    public final TextView tvNewsCount, tvUserId, tvUserName, tvPresentMoney, tvAdTitle, tvAdDescription;
    public final View lyLoggedIn, tvNotLogin, adCreativeView;
    public final ViewGroup lyAd;
    public final FrameLayout flAdContainer;

    public FragmentAccountBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // findViewById returns null for an id that is missing from the inflated layout. A layout
        // without one of these views leaves that field null instead of failing here.
        lyTitleNews = root.findViewById(R.id.ly_title_news);
        ivSetting = root.findViewById(R.id.ivSetting);
        loUser1 = root.findViewById(R.id.loUser1);
        loRecharge = root.findViewById(R.id.loRecharge);
        cbRecharge = root.findViewById(R.id.cb_recharge);
        tvMonth1 = root.findViewById(R.id.tvMonth1);
        lyMymessage = root.findViewById(R.id.ly_mymessage);
        tvReadhobby = root.findViewById(R.id.tv_readhobby);
        tvPayrecord = root.findViewById(R.id.tv_payrecord);
        tvRechargeRecord = root.findViewById(R.id.tv_recharge_record);
        tvMineBuy = root.findViewById(R.id.tv_mine_buy);
        // These casts throw ClassCastException during construction if the layout gives the id a
        // different widget type.
        ivVipMonth = (ImageView) root.findViewById(R.id.ivVipMonth);
        ivUserImage = (ImageView) root.findViewById(R.id.ivUserImage);
        tvNewsCount = (TextView) root.findViewById(R.id.tvNewsCount);
        tvUserId = (TextView) root.findViewById(R.id.tvUserId);
        tvUserName = (TextView) root.findViewById(R.id.tvUserName);
        tvPresentMoney = (TextView) root.findViewById(R.id.tvPresentMoney);
        tvAdTitle = (TextView) root.findViewById(R.id.tvAdTitle);
        tvAdDescription = (TextView) root.findViewById(R.id.tvAdDescription);
        lyLoggedIn = root.findViewById(R.id.lyLoggedIn);
        tvNotLogin = root.findViewById(R.id.tvNotLogin);
        adCreativeView = root.findViewById(R.id.adCreativeView);
        lyAd = (ViewGroup) root.findViewById(R.id.lyAd);
        flAdContainer = (FrameLayout) root.findViewById(R.id.flAdContainer);
        // Registers this binding on the root, so looking up the root's binding later finds this
        // object.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() { }

    @Override
    public boolean hasPendingBindings() {
        // This is always false, because no rebind is ever scheduled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() { }
}
