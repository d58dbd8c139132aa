package com.lanrenia.hgame;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanrenia.hgame.mhssl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tbsx5";
  public static final String VEST_ID = "h5mhssl_zc01";
  public static final int VERSION_CODE = 5000;
  public static final String VERSION_NAME = "5.0.0";
  public static final boolean SHOW_BULLETIN = false;
  public static final boolean SHOW_SHORTCUTBADGER = false;
  public static final String APP_TYPE = "7477WebGame";
  public static final boolean SECOND_ENTER_OFFICIAL_WEBSITE = false;
}
