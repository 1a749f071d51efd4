package jd.wjlogin_sdk.util;

import java.security.MessageDigest;

/** Stand-in for the sign-in SDK's MD5 helper: 32 lower-case hex digits. */
public class MD5 {

    public static String encrypt32(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
