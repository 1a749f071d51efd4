package com.weltetia.common.utils;

import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

/** Stand-in for the host's user settings: read from the app's preferences. */
public class JDSettingUtils {

    /** Preference key of the "play videos by themselves on Wi-Fi" setting, on unless the user turned it off. */
    public static final String KEY_WIFI_VIDEO_AUTO_PLAY = "setting_wifi_video_auto_play";

    public static boolean isWifiVideoAutoPlay() {
        return SharedPreferencesUtil.getBoolean(KEY_WIFI_VIDEO_AUTO_PLAY, true);
    }
}
