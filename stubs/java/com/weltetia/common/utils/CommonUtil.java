package com.weltetia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltetia.jdsdk.JdSdk;

/** Stand-in for the host's common helpers: the app's shared preferences. */
public class CommonUtil {

    public static SharedPreferences getJdSharedPreferences() {
        return JdSdk.getInstance().getApplicationContext()
                .getSharedPreferences("jdAndroidClient", Context.MODE_PRIVATE);
    }
}
