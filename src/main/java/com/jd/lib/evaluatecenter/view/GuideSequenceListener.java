/*
 * Runs two animator sets in order, one for each end event, and uses the guide's phase counter as
 * shared state.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

final class GuideSequenceListener extends AnimatorListenerAdapter {
    final DropDownViewGuide guide;
    final AnimatorSet firstSet;
    final AnimatorSet secondSet;

    GuideSequenceListener(DropDownViewGuide guide, AnimatorSet firstSet, AnimatorSet secondSet) {
        this.guide = guide;
        this.firstSet = firstSet;
        this.secondSet = secondSet;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Phase 0 starts firstSet and phase 1 starts secondSet. After that nothing starts, but the
        // counter keeps rising, e.g. three end events give 0→first, 1→second, 2→none.
        if (guide.phase == 0) {
            firstSet.start();
        } else if(guide.phase == 1) {
            secondSet.start();
        }
        guide.phase ++;
    }
}
