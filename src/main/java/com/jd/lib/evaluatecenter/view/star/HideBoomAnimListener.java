/*
 * Animator listener on ECRatingBarWithAnim's burst view that sets the view to GONE when its
 * animation ends or is cancelled, so a finished burst does not stay over the stars.
 */
package com.jd.lib.evaluatecenter.view.star;

import android.animation.Animator;
import android.view.View;

final class HideBoomAnimListener implements Animator.AnimatorListener {
  final ECRatingBarWithAnim owner;

  HideBoomAnimListener(ECRatingBarWithAnim owner) {
    this.owner = owner;
  }

  public final void onAnimationStart(Animator animator) {
  }

  public final void onAnimationEnd(Animator animator) {
    if (owner.boomView == null) {
      return;
    }
    // Visibility is only written when it changes.
    if (owner.boomView.getVisibility() != View.GONE) {
      owner.boomView.setVisibility(View.GONE);
    }
  }

  public final void onAnimationCancel(Animator animator) {
    if (owner.boomView == null) {
      return;
    }
    if (owner.boomView.getVisibility() != View.GONE) {
      owner.boomView.setVisibility(View.GONE);
    }
  }

  public final void onAnimationRepeat(Animator animator) {
  }
}
