package com.lanrenia.hgame;

public final class Manifest {
  public static final class permission {
    /**
     * 允许安装应用程序
     */
    public static final String INSTALL_PACKAGES = "android.permission.INSTALL_PACKAGES";
    /**
     * Custom permission named under this application id, not the com.lanrenia.hgame package.
     */
    public static final String JPUSH_MESSAGE = "com.lanrenia.hgame.mhssl.permission.JPUSH_MESSAGE";
  }
}
