/*
 * Click handler that logs a bean click under the activity's class name and then opens
 * activity.jumpUrl as a web page.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

import com.jd.lib.evaluatecenter.common.JumpUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 京豆点击监听
 */
final class EvaluateSuccessBeanClickListener implements View.OnClickListener {
    final EvaluateSuccessActivity activity;
    EvaluateSuccessBeanClickListener(EvaluateSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JDMtaUtils.onClick(activity, "CommentsShare_SuccessJDBean", activity.getClass().getName());
        JumpUtils.startWebPage(activity, activity.jumpUrl);
    }
}
