/*
 * Shows a bottom, full-width dialog with WeChat, Moments and cancel entries; a tap dismisses it,
 * copies the ShareInfo into ShareSDK share params and shares to the chosen platform. The dialog is
 * itself the platform listener: completion goes to the optional ShareListener, while errors and
 * cancels show a toast.
 */
package com.valvovio.pelvalia.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.valvovio.pelvalia.lib.utils.ToastUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** Bottom dialog with the share targets; a tap shares the ShareInfo through ShareSDK. */
public class ShareDialog extends Dialog implements View.OnClickListener, PlatformActionListener {

    public interface ShareListener {
        void onShared();
    }

    private final ShareInfo info;
    private ShareListener shareListener;

    public ShareDialog(Context context, ShareInfo info) {
        super(context);
        this.info = info;
        setContentView(R.layout.dialog_share);
        getWindow().setGravity(Gravity.BOTTOM);
        // Gravity and size are set on the window after setContentView so the dialog sits at the
        // bottom across the full width.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        findViewById(R.id.tv_share_moments).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before anything else, so every entry, cancel included, closes the dialog.
        dismiss();
        if (v.getId() == R.id.tv_share_cancel) return;
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(info.getTitle());
        sp.setText(info.getContent());
        sp.setImageUrl(info.getImageUrl());
        sp.setUrl(info.getTargetUrl());
        sp.setShareType(info.getType());
        // Any click other than the WeChat entry, that is the Moments entry, picks "WechatMoments".
        Platform platform = ShareSDK.getPlatform(getContext(), v.getId() == R.id.tv_share_wechat ? Wechat.NAME : "WechatMoments");
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // With no ShareListener set, a completed share does nothing.
        if (shareListener != null) shareListener.onShared();
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        ToastUtils.show(R.string.share_failed);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        ToastUtils.show(R.string.share_canceled);
    }
}
