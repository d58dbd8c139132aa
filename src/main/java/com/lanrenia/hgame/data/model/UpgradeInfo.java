package com.lanrenia.hgame.data.model;

/**
 * The upgrade server's data: what is new, whether the update is forced, and where the APK is.
 */
public class UpgradeInfo {
    private String appName;
    private String channel;
    private String upgradeContent;
    private boolean forceUpdate;
    private String fileName;
    private String downloadUrl;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getUpgradeContent() {
        return upgradeContent;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
