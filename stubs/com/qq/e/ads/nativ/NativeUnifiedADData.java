// Stand-in for the GDT (Tencent ads) native ad data type; the stand-in SDK never delivers one.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
    String getImgUrl();
}
