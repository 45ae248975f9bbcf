/*
 * Shows centered toasts, either plain Android Toasts or styled Toasty variants for error, success,
 * info, warning and normal messages. Each method does nothing when the context is null, and the
 * text overloads also do nothing when the text is null or empty. All of them use the long duration
 * except normal, which uses the short one.
 */
package com.velvinex.wgh.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.velvinex.wgh.toasty.Toasty;

/**
 * Toast工具类
 *
 */
public class ToastUtils {

    public static void showToast(Context context, String tips) {
        if (context != null && !TextUtils.isEmpty(tips)) {
            Toast toast = Toast.makeText(context, tips, Toast.LENGTH_LONG);
            // Centers the toast with zero x and y offsets; every method in this class repeats this
            // step.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Only the context is checked, since an int resource id has no empty form.
     */
    public static void showToast(Context context, int resId) {
        if (context != null) {
            Toast toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void error(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast toast = Toasty.error(context, text, Toast.LENGTH_LONG, true);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void success(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast toast = Toasty.success(context, text, Toast.LENGTH_LONG, true);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void info(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast toast = Toasty.info(context, text, Toast.LENGTH_LONG, true);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void warning(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast toast = Toasty.warning(context, text, Toast.LENGTH_LONG, true);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void normal(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            // Unlike the other methods here, this one uses LENGTH_SHORT and passes no fourth
            // argument to Toasty.
            Toast toast = Toasty.normal(context, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
