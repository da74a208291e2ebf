// Stand-in for the XG (Tencent) push "notification clicked" result type.
package com.tencent.android.tpush;

public interface XGPushClickedResult {
    long getActionType();
    String getActivityName();
    String getCustomContent();
}
