// Stand-in for the XG (Tencent) push receiver base: a broadcast of the push service (a pass-through text
// message, or feedback that a notification was shown or clicked, with its fields as extras) reaches the
// matching callback.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final int SUCCESS = 0;
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    /**
     * Only pass-through messages and notification feedback reach a callback here;
     * onRegisterResult, onUnregisterResult, onSetTagResult and onDeleteTagResult are never called
     * by this stub, while the XG SDK calls them with its results.
     */
    @Override
    public void onReceive(Context context, final Intent intent) {
        final String custom = intent.getStringExtra("custom_content");
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            // This message carries only the custom content; the XG SDK's text message also gives a
            // title and a content.
            onTextMessage(context, () -> custom);
        } else if (ACTION_FEEDBACK.equals(intent.getAction()) && intent.getBooleanExtra("clicked", false)) {
            onNotifactionClickedResult(context, new XGPushClickedResult() {
                public long getActionType() { return intent.getLongExtra("action_type", 0L); }
                public String getActivityName() { return intent.getStringExtra("activity"); }
                public String getCustomContent() { return custom; }
            });
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            onNotifactionShowedResult(context, new XGPushShowedResult() {
                public long getMsgId() { return intent.getLongExtra("msg_id", 0L); }
                public String getTitle() { return intent.getStringExtra("title"); }
                public String getContent() { return intent.getStringExtra("content"); }
                public int getNotificationActionType() { return intent.getIntExtra("action_type", 0); }
                public String getActivity() { return intent.getStringExtra("activity"); }
            });
        }
    }

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
    public abstract void onUnregisterResult(Context context, int errorCode);
    public abstract void onSetTagResult(Context context, int errorCode, String tagName);
    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);
    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);
    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);
    public abstract void onTextMessage(Context context, XGPushTextMessage message);
}
