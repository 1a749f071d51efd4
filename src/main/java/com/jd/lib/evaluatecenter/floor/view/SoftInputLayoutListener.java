/*
 * Global layout listener that posts a LayoutCheckRunnable, so keyboard detection runs after the
 * current layout pass.
 */
package com.jd.lib.evaluatecenter.floor.view;

import android.view.ViewTreeObserver;

class SoftInputLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CommentFloorActivity activity;

    SoftInputLayoutListener(CommentFloorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.post(new LayoutCheckRunnable(this));
    }

}
