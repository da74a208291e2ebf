// Stand-in for the Pangle banner ad type; the stand-in SDK never delivers one.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTBannerAd {
    interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
    }

    View getBannerView();
    void setBannerInteractionListener(AdInteractionListener listener);
    void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback);
}
