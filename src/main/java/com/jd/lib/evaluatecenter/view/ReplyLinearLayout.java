/*
 * A LinearLayout whose onInterceptTouchEvent returns a flag the caller sets, so it can take every
 * touch away from its children.
 */
package com.jd.lib.evaluatecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ReplyLinearLayout extends LinearLayout {
    private boolean interceptTouch = false;

    public ReplyLinearLayout(Context context) {
        super(context);
    }

    public ReplyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Returning true sends every event to this layout's own touch handling instead of its
     * children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouch;

    }

    public final void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }
}
