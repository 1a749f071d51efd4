package com.weltetia.common.unification.video.player;

import android.view.MotionEvent;
import android.view.View;

/** Stand-in for the host player's touch callback: touches on the video surface. */
public interface IVideoViewOnTouchListener {
    boolean onTouch(View view, MotionEvent event);
}
