/*
 * Share click handler: it logs the click, asks the presenter for its ShareInfo and opens the share
 * panel with it. When the share info is null, the click is still logged but no panel appears.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 分享点击监听
 */
final class EvaluationOfficerShareClickListener implements View.OnClickListener {
    final EvaluationOfficerActivity activity;
    EvaluationOfficerShareClickListener(EvaluationOfficerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JDMtaUtils.onClickWithPageId(activity, "OfficerMaintain_Share", EvaluationOfficerActivity.class.getName(), "Evaluate_OfficerMaintain");
        ShareInfo shareInfo = activity.getPresenter().getShareInfo();
        if (shareInfo != null) {
            ShareUtil.panel(activity, shareInfo);
        }
    }
}
