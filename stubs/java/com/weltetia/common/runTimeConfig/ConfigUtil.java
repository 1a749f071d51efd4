package com.weltetia.common.runTimeConfig;

import com.weltetia.common.utils.CommonUtil;

/** Stand-in for the host's remote run-time settings: read from the app's preferences (none set: null). */
public class ConfigUtil {

    public static String getStringFromPreference(String key) {
        return CommonUtil.getJdSharedPreferences().getString(key, null);
    }
}
