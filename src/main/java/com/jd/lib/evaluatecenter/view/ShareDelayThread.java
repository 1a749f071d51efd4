/*
 * Background thread that waits about two seconds, then posts a ShareRunnable to the player's
 * handler, so the share step runs on that handler's thread.
 */
package com.jd.lib.evaluatecenter.view;

final class ShareDelayThread extends Thread {
    final VideoPlayer player;

    ShareDelayThread(VideoPlayer self) {
        super();
        player = self;
    }

    @Override
    public final void run() {
        super.run();

        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            // An interrupt ends the wait early, but the share is still posted.
            e.printStackTrace();
        }

        player.handler.post(new ShareRunnable(this));
    }
}
