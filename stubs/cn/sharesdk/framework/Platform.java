// Stand-in for a ShareSDK platform: no WeChat app here, so asking for the user reports onError, a share onCancel, later on the main thread.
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

    /** No WeChat app here: a share reports onCancel, later on the main thread. */
    public void share(final ShareParams params) {
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                l.onCancel(Platform.this, 9);
            }
        });
    }

    public static class ShareParams {
        public void setTitle(String s) {}
        public void setText(String s) {}
        public void setImageUrl(String s) {}
        public void setUrl(String s) {}
        public void setShareType(int t) {}
    }

    /**
     * Gives null in this stub, unlike ShareSDK, which returns the platform's PlatformDb; callers
     * reading user data from it fail here.
     */
    public PlatformDb getDb() {
        return null;
    }
}
