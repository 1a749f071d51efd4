/*
 * Animator listener used for a SecondReplyView loading animation. When it starts, any running
 * background animation on the reply view is stopped; when it ends or is cancelled, the loading
 * view is hidden.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.Animator;
import android.graphics.Color;
import android.view.View;

final class ShowLoadingAnimatorListener implements Animator.AnimatorListener {
    final SecondReplyView replyView;
    final CustomLottieAnimationView loadingView;

    ShowLoadingAnimatorListener(SecondReplyView self, CustomLottieAnimationView view) {
        replyView = self;
        loadingView = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // A background animator cancelled mid-run would keep its partial colour, so the root view
        // is reset to white; an idle animator leaves the background as it is.
        if (replyView.backgroundAnimator != null && replyView.backgroundAnimator.isRunning()) {
            replyView.backgroundAnimator.cancel();
            if (replyView.rootView != null) {
                replyView.rootView.setBackgroundColor(Color.WHITE);
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // End and cancel both hide the loading view, so it disappears however the animation stops;
        // a null view is skipped.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }
}
