/*
 * Wraps another video result listener. A non-empty path is stored on the player and then delivered
 * to the wrapped listener through a runnable posted to the player view; extra time is forwarded
 * immediately.
 */
package com.jd.lib.evaluatecenter.view;

import android.text.TextUtils;

import com.weltetia.common.videoplayer.IVideoResultLister;

final class VideoResultDispatcher implements IVideoResultLister {

    final ItemVideoPlayer player;
    final IVideoResultLister lister;

    VideoResultDispatcher(ItemVideoPlayer player, IVideoResultLister lister) {
        this.player = player;
        this.lister = lister;
    }

    @Override
    public void onVideoPath(String path) {
        // Null or empty paths are dropped, so neither the player nor the wrapped listener sees
        // them.
        if (!TextUtils.isEmpty(path)) {
            this.player.videoPath = path;
            this.player.post(new VideoPathNotifier(this, path));
        }
    }

    @Override
    public void onExTime(long time) {
        if (this.lister != null) {
            this.lister.onExTime(time);
        }
    }

}
