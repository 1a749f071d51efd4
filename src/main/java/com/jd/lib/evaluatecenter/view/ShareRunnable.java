/*
 * Runs the delayed share on the player's handler. Without a network it shows the player's network
 * error; otherwise it calls clickShare on the click listener, if one is set.
 */
package com.jd.lib.evaluatecenter.view;

import com.weltetia.jdsdk.utils.NetUtils;

final class ShareRunnable implements Runnable {
    final ShareDelayThread thread;

    ShareRunnable(ShareDelayThread self) {
        thread = self;
    }

    @Override
    public final void run() {
        if (!NetUtils.isNetworkAvailable()) {
            thread.player.showNetError();
        } else if (thread.player.clickListener != null) {
            thread.player.clickListener.clickShare();
        }
    }
}
