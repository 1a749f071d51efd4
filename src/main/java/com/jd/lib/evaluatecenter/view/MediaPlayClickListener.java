/*
 * Click listener that opens a DetailMedia item through openPreview, passing its position, its
 * picture list, false for the flag and the view's imageView.
 */
package com.jd.lib.evaluatecenter.view;

import android.view.View;

import com.jd.lib.evaluatecenter.engine.entity.detail.DetailMedia;

final class MediaPlayClickListener implements View.OnClickListener {
    final DetailMediaView mediaView;
    final DetailMedia media;

    MediaPlayClickListener(DetailMediaView self, DetailMedia targetMedia) {
        mediaView = self;
        media = targetMedia;
    }

    @Override
    public final void onClick(View view) {
        mediaView.openPreview(media.position, media.pictureInfoList, false, mediaView.imageView);
    }
}
