package com.velvinex.wgh.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's directories on external storage: <external storage>/wgh/<one folder per kind>.
 */
public class StorageUtil {

    private static final String APP_DIR = "wgh";

    /**
     * Returns the absolute path of the directory for the given kind of file (1: images, any other
     * kind its own folder), creating it when it is missing.
     */
    public static String getDirByType(int type) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), APP_DIR), type == 1 ? "images" : "type" + type);
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.d("StorageUtil", "cannot create " + dir.getAbsolutePath());
        }
        return dir.getAbsolutePath();
    }
}
