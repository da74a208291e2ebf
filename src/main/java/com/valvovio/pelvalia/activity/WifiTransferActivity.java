/*
 * Runs the Wi-Fi book upload screen: it shows the address to open from a computer on the same
 * network, starts the transfer service and counts the uploads the service reports. Each upload is
 * posted through a Handler, whose handleMessage hides the address and shows a tip with the running
 * count and a check icon. The service is started in initView and onRestart and stopped in
 * onDestroy.
 */
package com.valvovio.pelvalia.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.comment.activity.BaseActivity;
import com.valvovio.pelvalia.service.TransferService;
import com.valvovio.pelvalia.service.TransferServiceManager;
import com.valvovio.pelvalia.utils.AppUtils;
import com.valvovio.pelvalia.utils.Defaults;
import com.valvovio.pelvalia.utils.NetworkUtils;

import java.lang.ref.WeakReference;

public class WifiTransferActivity extends BaseActivity implements TransferService.TransferListener {

    private TextView addressView;
    private TextView tipsView;
    /**
     * Total uploads reported since this activity was created. It is never reset, so the count
     * keeps growing across restarts.
     */
    private int uploadCount = 0;
    /**
     * Created together with the activity, so it is bound to the looper of the thread that built
     * the activity.
     */
    WifiTransferHandler handler = new WifiTransferHandler(this);

    @Override
    protected void initView() {
        AppUtils.init(this);
        setContentView(R.layout.activity_wifitransfer);
        addressView = findViewById(R.id.tv_address);
        tipsView = findViewById(R.id.tv_tips);
        updateAddress();
        TransferServiceManager.start();
        TransferServiceManager.getInstance().setTransferListener(this);
    }

    @Override
    protected void initData() {

    }

    private static class WifiTransferHandler extends Handler {
        /**
         * A weak reference keeps the handler from holding the activity alive.
         */
        private WeakReference<Context> contextRef;

        public WifiTransferHandler(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            WifiTransferActivity transferActivity = (WifiTransferActivity) contextRef.get();
            Drawable drawable = ContextCompat.getDrawable(transferActivity,R.mipmap.iv_strans_check);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            transferActivity.addressView.setVisibility(View.GONE);
            // msg.what carries the running total, so the third upload shows "已上传3本".
            transferActivity.tipsView.setText("已上传"+ msg.what +"本");
            transferActivity.tipsView.setCompoundDrawablePadding(10);
            transferActivity.tipsView.setCompoundDrawables(drawable,null,null,null);
        }
    }

    private void updateAddress() {
        if (NetworkUtils.isWifiConnected(this)) {
            String wifiIp = NetworkUtils.getConnectWifiIp(this);
            // The address is built from the Wi-Fi IP and Defaults.getPort().
            addressView.setText("http://" + wifiIp + ":" + Defaults.getPort());
        } else {
            addressView.setText("请确保手机与电脑在同一网段");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The service is restarted and the address refreshed on return, because the network may
        // have changed while the screen was hidden.
        TransferServiceManager.start();
        updateAddress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TransferServiceManager.stop();
        // Removing pending messages stops queued upload updates from reaching the views of the
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onUploaded() {
        uploadCount++;
        Message message = new Message();
        message.what = uploadCount;
        handler.sendMessage(message);
    }
}
