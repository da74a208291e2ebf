// Stand-in for the Pangle ad image type; the stand-in SDK never delivers one.
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    String getImageUrl();
}
