package com.jd.lib.evaluatecenter.helper;

import android.view.GestureDetector;

import com.weltetia.common.BaseActivity;

/**
 * 手势操作有关工具类
 */
public final class GestureUtils {

    /**
     * 创建手势监听器，单击时执行 activity 的返回操作
     *
     * @param activity BaseActivity
     * @return GestureDetector
     */
    public static GestureDetector createGestureDetector(BaseActivity activity) {
        // Every confirmed single tap on a view using this detector closes the page through
        // onBackPressed.
        return new GestureDetector(activity, new BackTapGestureListener(activity));
    }

}
