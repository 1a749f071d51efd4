/*
 * Handler that runs VideoPlayer actions by message code: 1 hides the controls, 2 updates progress,
 * and 3 stops playback and shows the load error.
 */
package com.jd.lib.evaluatecenter.view;

import android.os.Handler;
import android.os.Message;

final class PlayerHandler extends Handler {
    final VideoPlayer player;

    PlayerHandler(VideoPlayer self) {
        super();
        player = self;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                player.hideControls();
                break;
            }
            case 2: {
                //更新进度并获得当前时间
                int pos = VideoPlayer.updateProgress(player);
                if (player.videoView.isPlaying()) {
                    //每1秒更新一遍
                    msg = obtainMessage(2);
                    // While the video plays, the progress message reschedules itself so the next
                    // update lands on a whole-second boundary. For example, at position 2350 the
                    // delay is 1000 - 350 = 650.
                    sendMessageDelayed(msg, 1000 - (pos % 1000));
                }
                break;
            }
            case 3: {
                player.stopPlayback();
                player.showLoadError();
                break;
            }
            // Unknown codes are ignored.
            default:
                break;
        }
    }
}
