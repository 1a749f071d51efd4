/*
 * Receives the resolved video path and the extra time for the item player.
 */
package com.jd.lib.evaluatecenter.view;

import android.net.Uri;

import com.weltetia.common.videoplayer.IVideoResultLister;

final class PlayerVideoResultListener implements IVideoResultLister {
    final ItemVideoPlayer player;

    PlayerVideoResultListener(ItemVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoPath(String path) {
        // The URI is set first, and onPostPlay is posted to the player's handler so it runs after
        // this callback returns instead of inside it.
        player.setVideoUri(Uri.parse(path));
        this.player.handler.post(new PlayerPostPlayRunnable(this));
    }

    @Override
    public void onExTime(long time) {
        player.exTime = time;
    }
}
