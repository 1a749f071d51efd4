/*
 * Opens the share panel from the title bar using the share info held by the presenter.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.utils.ShareUtil;

/**
 * 标题栏分享：分享信息加载后才打开分享面板
 */
final class ShareClickListener implements View.OnClickListener {
    final EvaluateDetailActivity activity;

    ShareClickListener(EvaluateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareInfo shareInfo = activity.getPresenter().getShareInfo();
        // A null result means the info has not arrived yet, so the tap does nothing.
        if (shareInfo != null) {
            ShareUtil.panel(activity, shareInfo);
        }
    }
}
