/*
 * Click listener that plays a DetailMedia item full screen by passing its position, picture list,
 * media id and the view's videoPlayer to DetailMediaView.playFullScreen.
 */
package com.jd.lib.evaluatecenter.view;

import android.view.View;

import com.jd.lib.evaluatecenter.engine.entity.detail.DetailMedia;

final class MediaClickListener implements View.OnClickListener {
    final DetailMediaView mediaView;
    final DetailMedia media;

    MediaClickListener(DetailMediaView self, DetailMedia targetMedia) {
        mediaView = self;
        media = targetMedia;
    }

    @Override
    public final void onClick(View view) {
        DetailMediaView.playFullScreen(mediaView, media.position, media.pictureInfoList, mediaView.videoPlayer, media.mediaId);
    }
}
