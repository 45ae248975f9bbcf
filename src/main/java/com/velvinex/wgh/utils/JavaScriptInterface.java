/*
 * Declares a member-less marker annotation, documented and tagged with the API 17 target.
 */
package com.velvinex.wgh.utils;

import android.annotation.TargetApi;
import android.os.Build;

import java.lang.annotation.Documented;

@Documented
@JavaScriptInterface
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public @interface JavaScriptInterface {
}
