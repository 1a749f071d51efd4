/*
 * Hides the guide when its animation ends. onAnimationEnd also fires after cancel(), so a
 * cancelled animation hides the guide as well.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class GuideHideOnEndListener extends AnimatorListenerAdapter {
    final DropDownViewGuide guide;

    GuideHideOnEndListener(DropDownViewGuide guide) {
        this.guide = guide;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // 动画结束时，隐藏引导
        guide.setVisibility(View.GONE);
    }
}
