/*
 * Detects whether the soft keyboard is open on the report page by comparing the root view height
 * with the visible window frame, and records the result in softInputIsShow. When the keyboard is
 * open, it scrolls the page so the submit bar's bottom lines up with the visible bottom.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.graphics.Rect;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;

final class EvaluateReportKeyboardRunnable implements Runnable {
    final EvaluateReportLayoutListener listener;

    EvaluateReportKeyboardRunnable(EvaluateReportLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.scrollView == null
                || listener.activity.rlSubmit == null) {
            return;
        }
        // 获取scrollView在窗体的可视区域
        Rect rect = new Rect();
        listener.activity.scrollView.getWindowVisibleDisplayFrame(rect);
        // 计算scrollView在窗体的可视区域之外的高度
        int rootInvisibleHeight = listener.activity.scrollView.getRootView().getHeight() - rect.bottom;

        // 可视区域之外的高度大于栏高度差加150像素，则认为键盘弹出了
        if (rootInvisibleHeight > EvaluateUtils.getBarHeightDiff(listener.activity) + 150) {
            listener.activity.softInputIsShow = true;
            int[] submitViewLocation = new int[2];
            listener.activity.rlSubmit.getLocationInWindow(submitViewLocation);
            // 获取提交按钮距离底部的像素
            int bottomInvisibleHeight = submitViewLocation[1] + listener.activity.rlSubmit.getHeight() - rect.bottom;
            // 上抬底部的像素距离
            listener.activity.scrollView.scrollBy(0, bottomInvisibleHeight);
        } else {
            listener.activity.softInputIsShow = false;
        }
    }
}
