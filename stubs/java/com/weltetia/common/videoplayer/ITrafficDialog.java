package com.weltetia.common.videoplayer;

/** Stand-in for the host player's mobile-data prompt callback. */
public interface ITrafficDialog {
    void confirm();

    void cancel();

    void onCheckedChanged();
}
