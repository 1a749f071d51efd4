package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.widget.Toast;

import com.weltetia.jdsdk.JdSdk;

/** Stand-in for the host's toasts: plain Android toasts on the application context. */
public class ToastUtils {

    private static Context context() {
        return JdSdk.getInstance().getApplicationContext();
    }

    public static void shortToast(String msg) {
        Toast.makeText(context(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void shortToast(int resId) {
        shortToast(context().getString(resId));
    }

    public static void shortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void shortToast(Context context, int resId) {
        shortToast(context, context.getString(resId));
    }

    public static void longToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void longToast(Context context, int resId) {
        longToast(context, context.getString(resId));
    }

    public static void showToast(String msg) {
        shortToast(msg);
    }

    public static void showToastInCenter(Context context, byte icon, String msg, int duration) {
        com.weltetia.sdk.jdtoast.ToastUtils.showToastInCenter(context, msg);
    }

    public static void showToastInCenter(String msg) {
        com.weltetia.sdk.jdtoast.ToastUtils.showToastInCenter(context(), msg);
    }
}
