package com.weltetia.common.unification.video.mta;

/** Stand-in for the host's video playback tracking source: where the player was opened from, and a mark. */
public interface IVideoMtaInfo {

    int getJumpFrom();

    String getMark();
}
