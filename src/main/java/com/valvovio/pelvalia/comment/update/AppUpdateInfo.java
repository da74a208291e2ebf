/*
 * Update-check payload: changelog text, APK download address and new version name, with fields
 * named like the reply's keys.
 */
package com.valvovio.pelvalia.comment.update;

public class AppUpdateInfo {
    private String update_log;
    private String down_url;
    private String version_name;

    public String getUpdate_log() {
        return update_log;
    }

    public String getDown_url() {
        return down_url;
    }

    public String getVersion_name() {
        return version_name;
    }
}
