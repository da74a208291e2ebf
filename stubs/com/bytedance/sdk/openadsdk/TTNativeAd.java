// Stand-in for the Pangle native ad type; the stand-in SDK never delivers one.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface TTNativeAd {
    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);
        void onAdCreativeClick(View view, TTNativeAd ad);
        void onAdShow(TTNativeAd ad);
    }

    String getTitle();
    String getDescription();
    View getAdView();
    List<TTImage> getImageList();
    int getImageMode();
    void registerViewForInteraction(ViewGroup root, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);
}
