/*
 * Runnable that calls the player's onPostPlay, reaching the player through the video result
 * listener that posted it.
 */
package com.jd.lib.evaluatecenter.view;

final class PlayerPostPlayRunnable implements Runnable {
    final PlayerVideoResultListener parent;
    PlayerPostPlayRunnable(PlayerVideoResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.player.onPostPlay();
    }
}
