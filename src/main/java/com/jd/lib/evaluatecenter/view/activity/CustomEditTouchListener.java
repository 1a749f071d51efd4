/*
 * On any touch, closes the open speech UI. If the speech panel is showing, it stops speech input,
 * stops the wave and hides the panel. It also hides the speech error panel.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.MotionEvent;
import android.view.View;

final class CustomEditTouchListener implements View.OnTouchListener {
    final CustomEditActivity activity;

    CustomEditTouchListener(CustomEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (activity.speechLayout.getVisibility() != View.GONE) {
            if (activity.mIat != null) {
                activity.mIat.stopSpeak();
            }
            activity.stopWave();
            activity.speechLayout.setVisibility(View.GONE);
        }

        if (activity.speechErrorLayout.getVisibility() != View.GONE) {
            activity.speechErrorLayout.setVisibility(View.GONE);
        }
        // Returns false so the touched view still receives the event.
        return false;
    }
}
