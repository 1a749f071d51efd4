package com.weltetia.common.videoplayer;

/** Stand-in for the host player's control-bar callback: the controls were shown or hidden. */
public interface IVideoPlayerCtrlViewListener {
    void show();

    void hide();
}
