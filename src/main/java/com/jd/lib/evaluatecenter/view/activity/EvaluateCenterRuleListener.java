/*
 * Rule link of EvaluateCenterMainActivity: it records the click, tagged with the activity's class
 * name, and then opens the activity's commentRuleUrl in a web page through JumpUtils.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.content.Context;
import android.view.View;

import com.jd.lib.evaluatecenter.common.JumpUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class EvaluateCenterRuleListener implements View.OnClickListener {

    final EvaluateCenterMainActivity activity;

    EvaluateCenterRuleListener(EvaluateCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JDMtaUtils.onClick(activity.getBaseContext(), "CommentsShare_Explain", EvaluateCenterMainActivity.class.getName());
        JumpUtils.startWebPage((Context) activity, activity.commentRuleUrl);
    }
}
