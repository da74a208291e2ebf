// Stand-in for the XG (Tencent) push registration result type.
package com.tencent.android.tpush;

public interface XGPushRegisterResult {
    String getToken();
}
