/*
 * Callback for the player's traffic dialog: confirming starts playback; cancelling or changing the
 * dialog's check box does nothing.
 */
package com.jd.lib.evaluatecenter.view;

import com.weltetia.common.videoplayer.ITrafficDialog;

final class PlayerTrafficDialogListener implements ITrafficDialog {

    final ItemVideoPlayer player;

    PlayerTrafficDialogListener(ItemVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void confirm() {
        this.player.startPlay();
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onCheckedChanged() {
    }
}
