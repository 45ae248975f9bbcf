package com.velvinex.wgh.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's directories on external storage: <external storage>/wgh/<one folder per kind>.
 */
public class StorageUtil {

    public static final int DIR_TYPE_IMAGE = 1;
    public static final int DIR_TYPE_FILE = 2;
    public static final int DIR_TYPE_CACHE = 3;

    private static final String APP_DIR = "wgh";

    /**
     * Returns the absolute path of the directory for the given kind of file (1: images,
     * 2: files, 3: cache, any other: other), creating it when it is missing.
     */
    public static String getDirByType(int type) {
        String sub;
        switch (type) {
            case DIR_TYPE_IMAGE:
                sub = "images";
                break;
            case DIR_TYPE_FILE:
                sub = "files";
                break;
            case DIR_TYPE_CACHE:
                sub = "cache";
                break;
            default:
                sub = "other";
                break;
        }
        File dir = new File(new File(Environment.getExternalStorageDirectory(), APP_DIR), sub);
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.d("StorageUtil", "cannot create " + dir.getAbsolutePath());
        }
        return dir.getAbsolutePath();
    }
}
