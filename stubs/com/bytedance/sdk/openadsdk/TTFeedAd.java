// Stand-in for the Pangle feed ad type; the stand-in SDK never delivers one.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
