/*
 * Click listener that delegates to EvaluateCenterMainActivity.hideLayer, so any view it is
 * attached to can hide the activity's layer.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

final class EvaluateCenterHideLayerListener implements View.OnClickListener {

    final EvaluateCenterMainActivity activity;

    EvaluateCenterHideLayerListener(EvaluateCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideLayer();
    }
}
