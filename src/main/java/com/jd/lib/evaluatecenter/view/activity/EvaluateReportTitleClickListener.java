/*
 * Title bar listener for the report page: the left button finishes the activity and the right
 * button does nothing.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.weltetia.common.widget.TempTitle;

/**
 * 标题条回退点击监听
 */
final class EvaluateReportTitleClickListener implements TempTitle.TitleClickListener {
    final EvaluateReportActivity activity;
    EvaluateReportTitleClickListener(EvaluateReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClicked() {
        activity.finish();
    }

    @Override
    public void onRightClicked() { }
}
