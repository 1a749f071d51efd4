package com.weltetia.jdsdk.image;

import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

/** Stand-in for the host's image settings: the data-saving "no images off Wi-Fi" mode, kept in the app's preferences. */
public class JDFrescoUtils {

    /** Preference key of the data-saving mode. */
    public static final String KEY_NO_IMAGE_MODE = "setting_no_image_mode";

    /** True when the data-saving mode is on and the device is not on Wi-Fi, so pictures should not be loaded. */
    public static boolean needNoImage() {
        return SharedPreferencesUtil.getBoolean(KEY_NO_IMAGE_MODE, false) && !NetUtils.isWifi();
    }
}
