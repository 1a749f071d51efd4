/*
 * Reacts to player events for DetailPreviewFragment. Once the video is prepared, it replaces the
 * video view's layout params with the ones computed by VideoUtil.changeVideoViewParams. On
 * completion it sets the fragment's playCompleted flag before deferring to the base behaviour.
 */
package com.jd.lib.evaluatecenter.view.fragment;

import com.weltetia.common.unification.video.VideoUtil;
import com.weltetia.common.unification.video.player.AVideoPlayStateListener;

final class DetailVideoStateListener extends AVideoPlayStateListener {
    final DetailPreviewFragment fragment;

    DetailVideoStateListener(DetailPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPrepared(long duration) {
        super.onPrepared(duration);
        fragment.videoPlayView.setLayoutParams(VideoUtil.changeVideoViewParams(fragment.videoPlayView));

    }

    @Override
    public final boolean onCustomCompletion() {
        fragment.playCompleted = true;
        return super.onCustomCompletion();
    }

}
