package com.weltetia.sdk.oklog;

/** Stand-in for the host's second logger: hands on to android.util.Log. */
public class OKLog {

    public static boolean D = com.weltetia.corelib.utils.Log.D;

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
