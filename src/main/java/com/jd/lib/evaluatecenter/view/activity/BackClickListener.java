/*
 * Sends a title-bar back tap to the activity's onBackPressed, the same path the system back key
 * takes.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

/**
 * 标题栏返回
 */
final class BackClickListener implements View.OnClickListener {
    final EvaluateDetailActivity activity;

    BackClickListener(EvaluateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
