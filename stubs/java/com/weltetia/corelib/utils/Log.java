package com.weltetia.corelib.utils;

/** Stand-in for the host's logger: hands on to android.util.Log while enabled. */
public class Log {

    public static boolean D = false;
    public static boolean E = false;
    public static boolean V = false;

    public static void enableLog(boolean enable) {
        D = enable;
        E = enable;
        V = enable;
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg, Throwable tr) {
        android.util.Log.v(tag, String.valueOf(msg), tr);
    }
}
