/*
 * Shows the soft keyboard on the activity's comment edit text, then posts an
 * EditContainerRevealTask on that view to run 300 ms later; with no edit text, neither step
 * happens.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;

/**
 * 打开键盘的Runnable
 */
final class CustomEditFocusRunnable implements Runnable {
    final CustomEditActivity activity;
    CustomEditFocusRunnable(CustomEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.commentEditText != null) {
            EvaluateUtils.showKeyboard(activity, activity.commentEditText);
            // 打开键盘之后，延迟300ms执行后续任务
            activity.commentEditText.postDelayed(new EditContainerRevealTask(this), 300);
        }
    }
}
