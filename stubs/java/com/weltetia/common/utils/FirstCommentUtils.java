package com.weltetia.common.utils;

import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

/** Stand-in for the host's first-comment flag: true on the first call on this install, kept in the app's preferences. */
public class FirstCommentUtils {

    public static final String KEY_FIRST_COMMENT = "first_comment_guide_shown";

    public static boolean isFirstComment() {
        if (SharedPreferencesUtil.getBoolean(KEY_FIRST_COMMENT, false)) {
            return false;
        }
        SharedPreferencesUtil.putBoolean(KEY_FIRST_COMMENT, true);
        return true;
    }
}
