/*
 * Message hub screen. initView inflates the layout and finds the row views, initListener wires
 * them to onClick, and initData asks the server which categories have new items. The MessageTip
 * response shows or hides the notification, reply, like and attention sign icons. Tapping a row
 * opens its screen, by class or by implicit action, and hides that row's sign locally.
 */
package com.valvovio.pelvalia.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.valvovio.pelvalia.comment.activity.BaseNetActivity;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.my.R;
import com.valvovio.pelvalia.my.api.IMyApi;
import com.valvovio.pelvalia.my.entity.MessageTip;

/**
 * 综合消息界面
 */

public class MessageActivity extends BaseNetActivity implements View.OnClickListener {

    /**
     * Row views found in initView; initListener needs them to be set first.
     */
    RelativeLayout notificationItem;
    RelativeLayout replyItem;
    RelativeLayout likeItem;
    RelativeLayout attentionItem;
    RelativeLayout myPostItem;
    RelativeLayout myCollectItem;
    RelativeLayout myEvaluateItem;

    @Override
    public void onApiSuccess(int tag, Object data) {
        updateSignVisibility(tag, (MessageTip) data);
    }

    @Override
    protected void initListener() {
        notificationItem.setOnClickListener(this);
        replyItem.setOnClickListener(this);
        likeItem.setOnClickListener(this);
        attentionItem.setOnClickListener(this);
        myPostItem.setOnClickListener(this);
        myCollectItem.setOnClickListener(this);
        myEvaluateItem.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // requestDefault takes no explicit tag; updateSignVisibility ignores the tag anyway.
        requestDefault(((IMyApi) apiService).haveNews(UserManager.getUserId(), UserManager.getSignature(), "1"));
    }


    /**
     * Each of the four flags drives one sign icon, and each icon is looked up by id on every call
     * rather than being cached.
     */
    public void updateSignVisibility(int tag, MessageTip mynews) {
        if (mynews.isNotice()) {
            findViewById(R.id.iv_notification_sign).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_notification_sign).setVisibility(View.GONE);
        }
        if (mynews.isReliy()) {
            findViewById(R.id.iv_reply_sign).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_reply_sign).setVisibility(View.GONE);
        }
        if (mynews.isLike()) {
            findViewById(R.id.iv_like_sign).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_like_sign).setVisibility(View.GONE);
        }
        if (mynews.isAttention()) {
            findViewById(R.id.iv_attention_sign).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_attention_sign).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_message);

        notificationItem = findViewById(R.id.ly_notification);
        replyItem = findViewById(R.id.ly_reply);
        likeItem = findViewById(R.id.ly_like);
        attentionItem = findViewById(R.id.ly_attention);
        myPostItem = findViewById(R.id.ly_mypost);
        myCollectItem = findViewById(R.id.ly_mycollect);
        myEvaluateItem = findViewById(R.id.ly_myevaluate);
    }


    @Override
    public void onClick(View v) {
        if (v == notificationItem) {
            startActivity(new Intent(this, NotificationActivity.class));
            // Hiding the sign is local only; it stays hidden until updateSignVisibility runs
            // again.
            findViewById(R.id.iv_notification_sign).setVisibility(View.GONE);
        } else if (v == replyItem) {
            startActivity(new Intent("android.intent.action.fylook_reply"));
            findViewById(R.id.iv_reply_sign).setVisibility(View.GONE);
        } else if (v == likeItem) {
            startActivity(new Intent("android.intent.action.fylook_like"));
            findViewById(R.id.iv_like_sign).setVisibility(View.GONE);
        } else if (v == myPostItem) {
            // The posts, collections and evaluations rows have no sign to clear.
            startActivity(new Intent("android.intent.action.fylook_mypost"));
        } else if (v == myCollectItem) {
            startActivity(new Intent("android.intent.action.fylook_mycollect"));
        } else if (v == myEvaluateItem) {
            startActivity(new Intent("android.intent.action.fylook_evaluate"));
        }
    }
}
