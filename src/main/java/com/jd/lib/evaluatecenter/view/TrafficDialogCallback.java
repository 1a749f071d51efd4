/*
 * Traffic-dialog callback for a video item. Only confirm acts, opening the preview at the stored
 * position and picture list with true as the flag and the given player; cancel and checkbox
 * changes do nothing.
 */
package com.jd.lib.evaluatecenter.view;

import com.weltetia.common.videoplayer.ITrafficDialog;

import java.util.ArrayList;

final class TrafficDialogCallback implements ITrafficDialog {
    final DetailMediaView mediaView;
    final int position;
    final ArrayList pictures;
    final ItemVideoPlayer player;

    TrafficDialogCallback(DetailMediaView self, int pos, ArrayList list, ItemVideoPlayer itemVideoPlayer) {
        mediaView = self;
        position = pos;
        pictures = list;
        player = itemVideoPlayer;
    }

    @Override
    public void confirm() {
        mediaView.openPreview(position, pictures, true, player);
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onCheckedChanged() {

    }
}
