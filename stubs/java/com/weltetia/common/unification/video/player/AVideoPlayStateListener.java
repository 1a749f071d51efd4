package com.weltetia.common.unification.video.player;

/** Stand-in for the host player's state callback; subclasses override the moments they care about. */
public abstract class AVideoPlayStateListener {

    /** The video is ready; duration in milliseconds. */
    public void onPrepared(long duration) {
    }

    /**
     * The video played to its end. Answer true when the completion was handled; false lets the
     * player show its cover and rewind.
     */
    public boolean onCustomCompletion() {
        return false;
    }
}
