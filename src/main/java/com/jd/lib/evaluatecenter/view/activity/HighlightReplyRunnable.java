/*
 * Plays the highlight animation on the item at the activity's saved location when that item is a
 * ReplyItemView.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

import com.jd.lib.evaluatecenter.view.ReplyItemView;

/**
 * 高亮定位到的回复
 */
final class HighlightReplyRunnable implements Runnable {
    final EvaluateDetailActivity activity;

    HighlightReplyRunnable(EvaluateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // findViewByPosition gives null for a position not laid out, and the instanceof check then
        // skips it.
        View v = activity.layoutManager.findViewByPosition(activity.location);
        if (v instanceof ReplyItemView) {
            ((ReplyItemView) v).playHighlightAnimation();
        }
    }
}
