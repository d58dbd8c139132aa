/*
 * Mirrors the generated BuildConfig debug flag for use in app code.
 */
package com.lanrenia.hgame.data;

import com.lanrenia.hgame.BuildConfig;

public final class APPConfig {
    public static final boolean DEBUG = BuildConfig.DEBUG;
}
