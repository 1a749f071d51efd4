package com.weltetia.jdsdk.utils;

import com.weltetia.common.utils.CommonUtil;

/** Stand-in for the host's preference helpers over the app's shared preferences. */
public class SharedPreferencesUtil {

    public static String getString(String key, String defValue) {
        return CommonUtil.getJdSharedPreferences().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return CommonUtil.getJdSharedPreferences().getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        CommonUtil.getJdSharedPreferences().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        CommonUtil.getJdSharedPreferences().edit().putBoolean(key, value).apply();
    }
}
