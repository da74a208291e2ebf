// Stand-in for the Pangle app-download listener type; the stand-in SDK downloads nothing, so it calls nothing.
package com.bytedance.sdk.openadsdk;

public interface TTGlobalAppDownloadListener {
}
