// Stand-in for the XG (Tencent) push "notification shown" result type.
package com.tencent.android.tpush;

public interface XGPushShowedResult {
    long getMsgId();
    String getTitle();
    String getContent();
    int getNotificationActionType();
    String getActivity();
}
