// Stand-in for the XG (Tencent) push pass-through message type.
package com.tencent.android.tpush;

public interface XGPushTextMessage {
    String getCustomContent();
}
