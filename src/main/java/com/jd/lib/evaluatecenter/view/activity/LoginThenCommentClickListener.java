/*
 * Serves as both click listener and login runnable. A tap while logged out hands this object to
 * the login helper to run afterwards; otherwise the presenter's useful-click runs at once.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;

/**
 * 主评论点赞（输入框和评价管家的各状态）：未登录先登录，然后点赞或取消
 */
final class LoginThenCommentClickListener implements View.OnClickListener, Runnable {
    final EvaluateDetailActivity activity;

    LoginThenCommentClickListener(EvaluateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!LoginUserBase.hasLogin()) {
            LoginUserHelper.getInstance().executeLoginRunnable(activity, this);
        } else {
            run();
        }
    }

    @Override
    public void run() {
        activity.getPresenter().clickCommentUseful();
    }
}
