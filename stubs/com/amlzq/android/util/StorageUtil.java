package com.amlzq.android.util;

import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the amlzq utility library's StorageUtil.
 */
public final class StorageUtil {

    public static File getDownload() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }
}
