// Stand-in for the ShareSDK signed-in user store; the stand-in never signs anyone in.
package cn.sharesdk.framework;

public interface PlatformDb {
    String getUserIcon();
    String getUserName();
    String getUserId();
    String get(String key);
}
