package com.lanrenia.hgame;

import android.app.Application;

import com.amlzq.android.util.AppUtil;
import com.amlzq.android.util.Logger;
import com.lanrenia.hgame.data.RemoteAPI;
import com.lanrenia.hgame.data.model.GameInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The application: reads this build's settings from assets/settings.properties; a run may override
 * any key with a system property of the same name (-Dkey=value).
 */
public class GlobalApplication extends Application {

    private final Properties mSettings = new Properties();

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtil.init(this);
        try (InputStream in = getAssets().open("settings.properties")) {
            mSettings.load(in);
        } catch (IOException e) {
            Logger.e(e);
        }
        RemoteAPI.UPGRADE_APP = getSetting("upgrade_app");
    }

    private String getSetting(String key) {
        return System.getProperty(key, mSettings.getProperty(key, ""));
    }

    public GameInfo getWebGame() {
        return new GameInfo(getSetting("url"), getSetting("app_id"), getSetting("app_key"),
                getSetting("channel_id"), getSetting("key_words"));
    }
}
