package com.weltetia.jdsdk.utils;

import android.content.Context;

import com.weltetia.jdsdk.JdSdk;

/** Stand-in for the host's other screen-size helpers, from the display metrics. */
public class DPIUtil {

    public static int dip2px(float dip) {
        return com.weltetia.sdk.utils.DPIUtil.dip2px(dip);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getWidth() {
        return JdSdk.getInstance().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return JdSdk.getInstance().getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }
}
