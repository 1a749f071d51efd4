/*
 * Runnable that hides the given VideoPlayer's cover view by setting it GONE when it runs.
 */
package com.jd.lib.evaluatecenter.view;

import android.view.View;

final class HideProgressRunnable implements Runnable {
    final VideoPlayer player;

    HideProgressRunnable(VideoPlayer self) {
        player = self;
    }

    @Override
    public final void run() {
        player.coverView.setVisibility(View.GONE);
    }
}
