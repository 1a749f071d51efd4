/*
 * Keeps the question-and-answer input visible on the success page when the soft keyboard opens. It
 * runs only while the list exists and the QA view exists and is visible. It detects the keyboard
 * from the gap between the root height and the visible frame. It then smooth-scrolls the list by
 * how far the input's bottom sits below that frame.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;

final class EvaluateSuccessKeyboardRunnable implements Runnable {
    final EvaluateSuccessLayoutListener listener;

    EvaluateSuccessKeyboardRunnable(EvaluateSuccessLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.mPtrListView == null
                || listener.activity.qaView == null
                || listener.activity.qaView.getVisibility() != View.VISIBLE) {
            return;
        }
        ListView listView = listener.activity.mPtrListView.getRefreshableView();
        // 获取列表在窗体的可视区域
        Rect rect = new Rect();
        listView.getWindowVisibleDisplayFrame(rect);
        // 计算根视图在窗体的可视区域之外的高度
        int rootInvisibleHeight = listView.getRootView().getHeight() - rect.bottom;

        // 可视区域之外的高度大于栏高度差加150像素，则认为键盘弹出了
        if (rootInvisibleHeight > EvaluateUtils.getBarHeightDiff(listener.activity) + 150) {
            int[] inputRect = new int[2];
            View v = listener.activity.qaView.getInputView();
            if (v != null) {
                v.getLocationInWindow(inputRect);
                // Example: input top 1500, height 100 and visible bottom 1300 give 300, scrolled
                // over 500 ms.
                int dis = inputRect[1] + v.getHeight() - rect.bottom;
                listView.smoothScrollBy(dis, 500);
            }
        }
    }
}
