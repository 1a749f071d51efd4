/*
 * Works both as a click listener and as a Runnable that can be posted; either path ends in
 * checkLoginAndUserAuthentication(-1) on the detail activity.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

/**
 * 点击输入框，或进入页面即打开编辑：先登录、再实名校验，然后打开全屏编辑
 */
final class ReplyInputClickListener implements View.OnClickListener, Runnable {
    final EvaluateDetailActivity activity;

    ReplyInputClickListener(EvaluateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        run();
    }

    @Override
    public void run() {
        activity.checkLoginAndUserAuthentication(-1);
    }
}
