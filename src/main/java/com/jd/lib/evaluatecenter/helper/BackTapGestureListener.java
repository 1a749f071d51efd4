/*
 * Gesture listener that turns a confirmed single tap into a back press on the given activity;
 * GestureUtils wraps it in a GestureDetector.
 */
package com.jd.lib.evaluatecenter.helper;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.weltetia.common.BaseActivity;

/**
 * 触摸屏幕触发事件
 */
final class BackTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final BaseActivity activity;

    BackTapGestureListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        // 单击时执行返回
        if (activity != null) {
            activity.onBackPressed();
        }
        // The superclass returns false, so the tap is not reported as consumed.
        return super.onSingleTapConfirmed(e);
    }
}
