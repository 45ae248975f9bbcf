/*
 * Looks up the app's own PackageInfo through the given context's PackageManager.
 */
package com.velvinex.wgh.common;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.velvinex.wgh.utils.LogUtil;

public class AppUtil {

    /**
     * The versionName from the manifest, or "" when it cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            LogUtil.e("AppUtil", "getAppVersionName failed", e);
            return "";
        }
    }
}
