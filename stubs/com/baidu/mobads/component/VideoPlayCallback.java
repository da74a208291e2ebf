// Stand-in for the Baidu ad video player callback; the stand-in SDK plays no video, so it calls nothing.
package com.baidu.mobads.component;

import android.media.MediaPlayer;

public interface VideoPlayCallback {
    void onPreparing();
    void onPrepared(MediaPlayer mp);
    void onSeekComplete(MediaPlayer mp);
    void onStart();
    void onCloseVideo(int currentPlayPos);
    void onPause(int currentPlayPos);
    void onStop();
    void onCompletion(MediaPlayer mp);
    void onError(MediaPlayer mp, int what, int extra);
    void onFullScreen(int currentPlayPos);
    void onAttach();
    void onDetach();
    void onRelease();
    void onClickAd();
}
