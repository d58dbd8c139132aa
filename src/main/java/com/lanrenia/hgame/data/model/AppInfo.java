/*
 * Serializable so it can travel as an Intent extra between the download service and its receivers.
 * The identity fields are fixed at construction, while status, progress and the size text change
 * with each report.
 */
package com.lanrenia.hgame.data.model;

import java.io.Serializable;

/**
 * An APK being downloaded: DownloadService hands it on with its status, progress and speed.
 */
public class AppInfo implements Serializable {
    private final String id;
    private final String name;
    private final String image;
    private final String url;
    /**
     * Holds one of DownloadService's STATUS_ values, and is 0 until set.
     */
    private int status;
    private int progress;
    /**
     * Text such as 8192/20000, bytes done over bytes expected, or empty.
     */
    private String downloadPerSize;

    public AppInfo(String id, String name, String image, String url) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getDownloadPerSize() {
        return downloadPerSize;
    }

    public void setDownloadPerSize(String downloadPerSize) {
        this.downloadPerSize = downloadPerSize;
    }
}
