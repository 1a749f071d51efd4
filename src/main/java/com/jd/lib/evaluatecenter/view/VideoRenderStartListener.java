/*
 * Calls the player's onRenderStart when the media player reports the first rendered video frame;
 * it returns true for every info event, which marks each one as handled.
 */
package com.jd.lib.evaluatecenter.view;

import android.media.MediaPlayer;

final class VideoRenderStartListener implements MediaPlayer.OnInfoListener {
    final ItemVideoPlayer player;

    VideoRenderStartListener(ItemVideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // real render start
            player.onRenderStart();
        }
        return true;
    }
}
