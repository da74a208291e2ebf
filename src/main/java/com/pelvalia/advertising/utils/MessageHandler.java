/*
 * Delivers messages on the main thread to a callback held only weakly. Once that callback has been
 * collected, incoming messages are dropped without notice.
 */
package com.pelvalia.advertising.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread Handler that forwards each message to its callback, held weakly so a pending message
 * does not keep a finished screen alive.
 */
public class MessageHandler extends Handler {

    public interface HandlerCallback {
        void handleMessage(Message msg);
    }

    private final WeakReference<HandlerCallback> callback;

    public MessageHandler(HandlerCallback callback) {
        // Binds to the main looper whatever thread builds it, so handleMessage always runs on the
        // UI thread.
        super(Looper.getMainLooper());
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        // The callback must be strongly referenced elsewhere. Otherwise it can be collected and
        // later messages are ignored.
        HandlerCallback target = callback.get();
        if (target != null) {
            target.handleMessage(msg);
        }
    }
}
