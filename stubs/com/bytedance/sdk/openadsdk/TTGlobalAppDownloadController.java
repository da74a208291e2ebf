// Stand-in for the Pangle download controller: there are no downloads, so every call does nothing.
package com.bytedance.sdk.openadsdk;

public class TTGlobalAppDownloadController {
    public void changeDownloadStatus(int internalStatusKey, long id) {
    }

    public void removeDownloadTask(long id) {
    }
}
