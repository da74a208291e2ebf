/*
 * Static start and stop create and close the single TransferService under the class lock; a failed
 * bind leaves service null, so a later start tries again.
 */
package com.valvovio.pelvalia.service;

import java.io.IOException;

/**
 * Holds the one WiFi transfer server and the screen listening to its uploads.
 */
public class TransferServiceManager {
    private static final TransferServiceManager instance = new TransferServiceManager();
    private TransferService service;
    /**
     * Read by TransferService on its server thread, so onUploaded runs off the main thread; null
     * means no callback.
     */
    TransferService.TransferListener listener;

    public static TransferServiceManager getInstance() {
        return instance;
    }

    /** Starts the server unless it runs already; a port in use leaves it stopped. */
    public static synchronized void start() {
        if (instance.service != null) return;
        try {
            instance.service = new TransferService();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized void stop() {
        if (instance.service != null) instance.service.close();
        instance.service = null;
    }

    public void setTransferListener(TransferService.TransferListener listener) {
        this.listener = listener;
    }
}
