package com.weltetia.jdsdk.secure;

/** Stand-in for the host's Base64 helper: hands on to android.util.Base64. */
public class Base64 {

    public static String encodeBytes(byte[] bytes) {
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }
}
