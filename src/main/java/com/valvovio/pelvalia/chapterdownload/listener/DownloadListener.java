/*
 * Callback set for a chapter download, where each method receives the text to show for that stage.
 */
package com.valvovio.pelvalia.chapterdownload.listener;

/**
 * Progress of a chapter download; each call carries a message to show.
 */
public interface DownloadListener {
    void onStart(String start);

    void onError(String error);

    void onFailure(String fail);

    void onSuccess(String success);
}
