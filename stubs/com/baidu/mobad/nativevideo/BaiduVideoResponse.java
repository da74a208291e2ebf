// Stand-in for the Baidu native video ad type (obfuscated member names as called); the stand-in SDK never delivers one.
package com.baidu.mobad.nativevideo;

import android.content.Context;

public interface BaiduVideoResponse {
    void a(Context context);
    void a(Context context, int currentPlayPos);
    void a(Context context, int what, int extra);
    void b(Context context);
    void b(Context context, int currentPlayPos);
    void c(Context context);
}
