/*
 * Handles callbacks from the XG push SDK. When a notification is shown, it copies the push's id,
 * title, content, action type and target activity into an XGNotification with the current local
 * time. A click or clear removes every notification this app has posted, then starts the activity
 * named in the push, passing the first custom key-value pair as an intent extra. A pass-through
 * text message has its custom JSON checked for a "key" field, which is logged. The register,
 * unregister and tag callbacks work out a result string from the error code.
 */
package com.valvovio.pelvalia.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valvovio.pelvalia.entity.XGNotification;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {


    // 消息展示回调
    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult notifiShowedRlt) {
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        XGNotification notific = new XGNotification();
        notific.setMsg_id(notifiShowedRlt.getMsgId());
        notific.setTitle(notifiShowedRlt.getTitle());
        notific.setContent(notifiShowedRlt.getContent());
        notific.setNotificationActionType(notifiShowedRlt.getNotificationActionType());
        notific.setActivity(notifiShowedRlt.getActivity());
        // Timestamp in the device's default time zone and locale, formatted with the given
        // pattern.
        notific.setUpdate_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
        Log.d("KT","+++++++++++++++++++++++++++++展示通知的回调");
    }

    // 反注册回调
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null || errorCode == XGPushBaseReceiver.SUCCESS) {
            return;
        }
        String text = "反注册失败" + errorCode;

    }

    // 设置tag回调
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }

    }

    // 删除tag回调
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }

    }


    //通知点击回调 actionType=2为该消息被清除，actionType=0为该消息被点击
    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        Log.e("KT","+++++++++++++++ 通知被点击 跳转到指定页面。");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears all of this app's posted notifications, not only the one that was acted on.
        manager.cancelAll();

        if (context == null || message == null ) {
            return;
        }
        String text = "";
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;
        } else if(message.getActionType() == 2L){
            // 通知被清除
            text = "通知被清除 :" + message;
        }

        // The activity name is used as an intent action, so the target activity must declare that
        // action in an intent filter; setPackage limits resolution to this app.
        Intent intent2 = new Intent(message.getActivityName());
        intent2.setPackage(context.getPackageName());
        // A receiver has no activity task of its own.
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //获取自定义key-value，第一个键值对作为跳转参数
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0){
            try {
                JSONObject obj = new JSONObject(customContent);
                // Only the first key returned by the iterator becomes an extra; for example
                // {"bookId":"42"} adds extra "bookId" with value "42", and any further pairs are
                // dropped.
                Iterator iterator = obj.keys();

                if (iterator.hasNext()){
                    String key = (String) iterator.next();
                    String value = obj.getString(key);
                    intent2.putExtra(key,value);

                }

            } catch (JSONException e) {
                // If the custom content is not valid JSON, no extra is added, but the activity is
                // still started below.
                e.printStackTrace();
            }

        }
        // An empty activity name means there is no page to open, so the click only clears
        // notifications.
        if (!message.getActivityName().isEmpty()){
            context.startActivity(intent2);
        }
    }

    // 注册的回调
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null ) {
            return;
        }
        String text = "";
        // Only a successful registration reaches the device token.
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = message + "注册成功";
            String token = message.getToken();
        } else {
            text = message + "注册失败错误码：" + errorCode;
        }

    }


    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // isNull is true both for a missing "key" and for a JSON null, so only a present,
                // non-null value gets logged.
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d("TPushReceiver", "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("KT","++++++++++++++++透传消息");
    }

}
