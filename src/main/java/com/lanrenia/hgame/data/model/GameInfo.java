/*
 * Immutable holder for a web game's URL, app id, app key, channel id and key words, built by
 * GlobalApplication.getWebGame.
 */
package com.lanrenia.hgame.data.model;

public class GameInfo {
    private final String url;
    private final String appId;
    private final String appKey;
    private final String channelID;
    private final String keyWords;

    /**
     * Any value may be empty when its setting is missing, since getSetting falls back to an empty
     * string.
     */
    public GameInfo(String url, String appId, String appKey, String channelID, String keyWords) {
        this.url = url;
        this.appId = appId;
        this.appKey = appKey;
        this.channelID = channelID;
        this.keyWords = keyWords;
    }

    public String getUrl() {
        return url;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannelID() {
        return channelID;
    }

    public String getKeyWords() {
        return keyWords;
    }
}
