package com.amlzq.android.util;

import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the amlzq utility library's StorageUtil.
 */
public final class StorageUtil {

    public static File getDownload() {
        return new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
    }
}
