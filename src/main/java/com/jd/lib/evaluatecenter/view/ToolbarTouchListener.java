/*
 * Consumes every touch on the toolbar view by returning true, whatever the event.
 */
package com.jd.lib.evaluatecenter.view;

import android.view.MotionEvent;
import android.view.View;

final class ToolbarTouchListener implements View.OnTouchListener {
    final EditToolbar toolbar;

    ToolbarTouchListener(EditToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
