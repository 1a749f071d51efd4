/*
 * MediaPlayer info listener that hides the player's cover view when info code 3 arrives.
 */
package com.jd.lib.evaluatecenter.view;

import android.media.MediaPlayer;
import android.view.View;

final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final VideoPlayer player;

    VideoInfoListener(VideoPlayer self) {
        player = self;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == 3) {//视频开始渲染时隐藏封面
            player.coverView.setVisibility(View.GONE);
        }
        // Returning true marks every info event as handled, not only code 3.
        return true;
    }
}
