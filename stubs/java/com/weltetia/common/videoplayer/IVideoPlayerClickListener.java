package com.weltetia.common.videoplayer;

/** Stand-in for the host player's click callback: the share button. */
public interface IVideoPlayerClickListener {
    void clickShare();
}
