package com.lanrenia.hgame.data;

/**
 * Server addresses; set from the settings by GlobalApplication.
 */
public final class RemoteAPI {
    public static String UPGRADE_APP;
}
