package com.jd.lib.evaluatecenter.helper;

import android.content.Intent;
import android.text.TextUtils;

import com.weltetia.common.BaseActivity;

/**
 * Activity 间跳转 Intent 的参数
 */
@SuppressWarnings("PMD.LawOfDemeter")
public final class IntentParams {

    /**
     * This starts as an empty Intent, so the getters still work when there is no activity or
     * activity intent and simply return their defaults.
     */
    private Intent intent = new Intent();

    /**
     * 构造方法
     *
     * @param activity Activity 用于从里面拿取参数
     */
    public IntentParams(BaseActivity activity) {
        if (null != activity && null != activity.getIntent()) {
            intent = activity.getIntent();
        }
    }

    /**
     * 获取某个参数的字符串值
     *
     * @param key String
     * @return String
     */
    public final String getStringParam(String key) {
        // A null or empty key returns "". A missing extra returns null from getStringExtra.
        return TextUtils.isEmpty(key) ? "" : intent.getStringExtra(key);
    }

    /**
     * 获取某个参数的boolean值
     *
     * @param key String
     * @return boolean
     */
    public final boolean getBooleanParam(String key) {
        // A null or empty key, or a missing extra, yields false.
        return !TextUtils.isEmpty(key) && intent.getBooleanExtra(key, false);
    }

    /**
     * 获取某个参数的int值
     *
     * @param key String
     * @return int
     */
    public final int getIntParam(String key) {
        // A null or empty key, or a missing extra, yields 0.
        return TextUtils.isEmpty(key) ? 0 : intent.getIntExtra(key, 0);
    }
}
