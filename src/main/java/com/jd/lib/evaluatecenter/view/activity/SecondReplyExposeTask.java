/*
 * Plays the highlight animation on the list item at the activity's location, if the layout manager
 * has a view there and it is a SecondReplyView. Otherwise, including when no view is found, it
 * does nothing.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

import com.jd.lib.evaluatecenter.view.SecondReplyView;

final class SecondReplyExposeTask implements Runnable {
    final SecondReplyActivity activity;

    SecondReplyExposeTask(SecondReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        View v = activity.layoutManager.findViewByPosition(activity.location);
        if (v instanceof SecondReplyView) {
            ((SecondReplyView) v).playHighlightAnimation();
        }
    }
}
