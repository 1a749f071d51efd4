package com.weltetia.common.videoplayer;

/** Stand-in for the host's video address callback: the playable path and the time the look-up took. */
public interface IVideoResultLister {
    void onVideoPath(String path);

    void onExTime(long time);
}
