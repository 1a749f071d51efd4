package com.weltetia.sdk.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.weltetia.jdsdk.JdSdk;

/** Stand-in for the host's screen-size helpers, from the display metrics. */
public class DPIUtil {

    public static int dip2px(float dip) {
        return (int) (dip * JdSdk.getInstance().getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getAppWidth(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getAppHeight(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
