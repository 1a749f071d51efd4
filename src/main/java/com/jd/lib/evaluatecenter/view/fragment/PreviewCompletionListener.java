/*
 * When local playback finishes, it shows the play icon again and clears videoPaused. The next tap
 * on the icon then makes playVideo reload the URI and cover before starting.
 */
package com.jd.lib.evaluatecenter.view.fragment;

import android.media.MediaPlayer;
import android.view.View;

final class PreviewCompletionListener implements MediaPlayer.OnCompletionListener {
    final PreviewPictureFragment fragment;

    PreviewCompletionListener(PreviewPictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        fragment.videoIcon.setVisibility(View.VISIBLE);
        fragment.videoPaused = false;
    }
}
