package com.weltetia.common.utils;

import android.text.TextUtils;

import com.weltetia.jdsdk.JdSdk;

/** Stand-in for the host's string helpers. */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static String getString(int resId) {
        return JdSdk.getInstance().getApplicationContext().getString(resId);
    }
}
