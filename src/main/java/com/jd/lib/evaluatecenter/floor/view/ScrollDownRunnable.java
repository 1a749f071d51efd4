/*
 * Posted task that smoothly scrolls the activity's list down by 60 dp, converted to pixels, when
 * the list exists.
 */
package com.jd.lib.evaluatecenter.floor.view;

import com.weltetia.sdk.utils.DPIUtil;

class ScrollDownRunnable implements Runnable {

    final CommentFloorActivity activity;

    ScrollDownRunnable(CommentFloorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.recyclerView != null) {
            activity.recyclerView.smoothScrollBy(0, DPIUtil.dip2px(60.0f));
        }
    }

}
