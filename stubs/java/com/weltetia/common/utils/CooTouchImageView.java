package com.weltetia.common.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/** Stand-in for the host's zoomable picture view: a Fresco view that pinches or double-taps to zoom and drags to pan. */
public class CooTouchImageView extends SimpleDraweeView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float lastRawX;
    private float lastRawY;
    private int lastPointerCount;

    public CooTouchImageView(Context context) {
        this(context, null);
    }

    public CooTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setZoom(isZoomed() ? 1f : DOUBLE_TAP_SCALE);
                return true;
            }
        });
    }

    /** True while the picture is shown larger than its fitted size. */
    public boolean isZoomed() {
        return getScaleX() > 1.01f;
    }

    private void setZoom(float scale) {
        float s = Math.max(1f, Math.min(scale, MAX_SCALE));
        setScaleX(s);
        setScaleY(s);
        pan(getTranslationX(), getTranslationY());
    }

    private void pan(float x, float y) {
        float maxX = (getScaleX() - 1f) * getWidth() / 2f;
        float maxY = (getScaleY() - 1f) * getHeight() / 2f;
        setTranslationX(Math.max(-maxX, Math.min(x, maxX)));
        setTranslationY(Math.max(-maxY, Math.min(y, maxY)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Panning works in screen coordinates, since the view's own coordinates move with it.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && lastPointerCount == 1 && isZoomed()
                && !scaleDetector.isInProgress()) {
            pan(getTranslationX() + event.getRawX() - lastRawX, getTranslationY() + event.getRawY() - lastRawY);
        }
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        lastPointerCount = action == MotionEvent.ACTION_POINTER_UP ? 0 : event.getPointerCount();
        if (isZoomed() && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}
