// Stand-in for a ShareSDK platform: no WeChat app here, so asking for the user reports onError to the listener, later on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {
    private PlatformActionListener listener;

    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount() {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    public void showUser(String account) {
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                l.onError(Platform.this, 8, new IllegalStateException("WeChat client not installed"));
            }
        });
    }

    public PlatformDb getDb() {
        return null;
    }
}
