/*
 * Each start command gets its own thread, which streams the response body to a file in 8 KB chunks
 * and broadcasts a fresh AppInfo on every status change. Each broadcast carries the caller's
 * position, so a receiver can match it to its item. Callers start it through intentDownload, and
 * the thread stops the service with its own start id whatever the outcome. Progress goes out only
 * when the whole percentage changes.
 */
package com.lanrenia.hgame.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.amlzq.android.util.Logger;
import com.amlzq.android.util.StorageUtil;
import com.lanrenia.hgame.data.model.AppInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an APK over HTTP into StorageUtil.getDownload() and tells its status by LocalBroadcast:
 * 1 connecting, 3 downloading (with progress), 5 error, 6 complete.
 */
public class DownloadService extends Service {
    public static final String ACTION_DOWNLOAD_BROAD_CAST = "com.aspsine.multithreaddownload.demo:action_download_broad_cast";
    public static final String EXTRA_POSITION = "extra_position";
    public static final String EXTRA_TAG = "extra_tag";
    public static final String EXTRA_APP_INFO = "extra_app_info";

    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_DOWNLOADING = 3;
    public static final int STATUS_DOWNLOAD_ERROR = 5;
    public static final int STATUS_COMPLETE = 6;

    public static void intentDownload(Context context, int position, String tag, AppInfo appInfo) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_TAG, tag);
        intent.putExtra(EXTRA_APP_INFO, appInfo);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final int position = intent.getIntExtra(EXTRA_POSITION, 0);
        final AppInfo appInfo = (AppInfo) intent.getSerializableExtra(EXTRA_APP_INFO);
        // execute() blocks, and onStartCommand runs on the main thread, so the download runs on
        // its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(position, appInfo);
                // stopSelf with this id stops the service only if no later start arrived, so a
                // concurrent download keeps running.
                stopSelf(startId);
            }
        }).start();
        // If the process is killed, the system does not restart the service to redo the download.
        return START_NOT_STICKY;
    }

    private void download(int position, AppInfo appInfo) {
        send(position, appInfo, STATUS_CONNECTING, 0, "");
        // Only the last path segment of the name is kept, so files/game.apk is saved as game.apk
        // in the download folder.
        File file = new File(StorageUtil.getDownload(), new File(appInfo.getName()).getName());
        Request request = new Request.Builder().url(appInfo.getUrl()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // Sends a non-2xx answer, such as 404, down the same error path as a network
                // failure.
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            long done = 0;
            // Starts at -1 so the first chunk always sends a progress broadcast, even at 0
            // percent.
            int progress = -1;
            file.getParentFile().mkdirs();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Multiplies before dividing, in long arithmetic: 8192 of 20000 bytes gives
                    // 819200 / 20000 = 40. With an unknown length, percent stays 0, so only the
                    // first chunk is reported.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != progress) {
                        progress = percent;
                        send(position, appInfo, STATUS_DOWNLOADING, progress, done + "/" + total);
                    }
                }
            }
            // Reports done/done because total may be -1.
            send(position, appInfo, STATUS_COMPLETE, 100, done + "/" + done);
        } catch (IOException e) {
            Logger.e(e);
            // Removes any partial file so no truncated APK is left behind.
            file.delete();
            send(position, appInfo, STATUS_DOWNLOAD_ERROR, 0, "");
        }
    }

    /**
     * Sends a copy, so a receiver still reads the status it was sent when the download has moved on.
     */
    private void send(int position, AppInfo appInfo, int status, int progress, String downloadPerSize) {
        // id and image are not carried over; receivers get the name, the url and the new status
        // fields.
        AppInfo info = new AppInfo(null, appInfo.getName(), null, appInfo.getUrl());
        info.setStatus(status);
        info.setProgress(progress);
        info.setDownloadPerSize(downloadPerSize);
        Intent intent = new Intent(ACTION_DOWNLOAD_BROAD_CAST);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_APP_INFO, info);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
