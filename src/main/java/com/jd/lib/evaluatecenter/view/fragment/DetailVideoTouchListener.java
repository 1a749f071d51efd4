/*
 * Feeds each touch on the video view into a gesture detector that is built from GestureUtils on
 * first use and kept on the fragment. It always returns false, reporting the event as not
 * consumed.
 */
package com.jd.lib.evaluatecenter.view.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.jd.lib.evaluatecenter.helper.GestureUtils;
import com.weltetia.common.unification.video.player.IVideoViewOnTouchListener;

final class DetailVideoTouchListener implements IVideoViewOnTouchListener {
    final DetailPreviewFragment fragment;

    DetailVideoTouchListener(DetailPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        if (fragment.gestureDetector == null) {
            fragment.gestureDetector = GestureUtils.createGestureDetector(fragment.thisActivity);
        }
        fragment.gestureDetector.onTouchEvent(event);
        return false;
    }
}
