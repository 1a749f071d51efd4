/*
 * Reacts to loading of the video player's cover image. Only failure does anything: the cover view
 * gets a fixed colour resource as its background when needNoImage reports true. Start, completion
 * and cancellation are ignored.
 */
package com.jd.lib.evaluatecenter.view;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.common.R;
import com.weltetia.jdsdk.image.JDFrescoUtils;

final class PlayerImageLoadListener implements JDImageLoadingListener {
    final ItemVideoPlayer player;

    PlayerImageLoadListener(ItemVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {}

    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        // A failed load while needNoImage is false leaves the cover unchanged.
        if (JDFrescoUtils.needNoImage()) {
            this.player.coverView.setBackgroundColor(this.player.getResources().getColor(R.color.c_F0F2F5));
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // empty process
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {}
}
