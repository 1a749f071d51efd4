/*
 * When the animation ends, tells the QA view's listener, if one is set, that its animation is done
 * by calling onAnimationDone(true); the start, cancel and repeat callbacks do nothing.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.Animator;

final class QaAnimatorListener implements Animator.AnimatorListener {
    final JdSuccessQaView view;

    QaAnimatorListener(JdSuccessQaView jdSuccessQaView) {
        this.view = jdSuccessQaView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // empty process
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The listener is read when the callback runs, so a listener set after the animation
        // started is still notified.
        if (view.listener != null) {
            view.listener.onAnimationDone(true);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // empty process
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // empty process
    }
}
