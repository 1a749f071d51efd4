package com.weltetia.common.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.weltetia.jdsdk.utils.DPIUtil;

/** Stand-in for the host's add-to-cart animation: the given view flies over the page from a start point to an end point. */
public class AnimUtils {

    private static final long FLY_DURATION = 600L;

    /** Told when the fly animation has ended and its view is gone. */
    public interface OnAnimEndListener {
        void onAnimEnd();
    }

    /**
     * Puts flyView, sizeDp wide and high, on top of the page at start (window coordinates), moves and
     * shrinks it to end, then removes it, nudges target and tells the listener.
     */
    public static void startAddCarAnim(Activity activity, final View flyView, int[] start, int[] end,
                                       final View target, final OnAnimEndListener listener, int sizeDp) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        int size = DPIUtil.dip2px(sizeDp);
        root.addView(flyView, new FrameLayout.LayoutParams(size, size));
        flyView.setX(start[0]);
        flyView.setY(start[1]);
        flyView.animate()
                .x(end[0])
                .y(end[1])
                .scaleX(0.3f)
                .scaleY(0.3f)
                .setDuration(FLY_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        root.post(new Runnable() {
                            @Override
                            public void run() {
                                root.removeView(flyView);
                                if (target != null) {
                                    target.setScaleX(1.2f);
                                    target.setScaleY(1.2f);
                                    target.animate().scaleX(1f).scaleY(1f).setDuration(200L).start();
                                }
                                if (listener != null) {
                                    listener.onAnimEnd();
                                }
                            }
                        });
                    }
                })
                .start();
    }
}
