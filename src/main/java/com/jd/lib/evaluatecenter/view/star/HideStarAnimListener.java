/*
 * Animator listener on ECRatingBarWithAnim's star view that sets it to GONE when its animation
 * ends or is cancelled, so playAnim can show it again for the next level.
 */
package com.jd.lib.evaluatecenter.view.star;

import android.animation.Animator;
import android.view.View;

final class HideStarAnimListener implements Animator.AnimatorListener {
  final ECRatingBarWithAnim owner;

  HideStarAnimListener(ECRatingBarWithAnim owner) {
    this.owner = owner;
  }

  public final void onAnimationStart(Animator animator) {
  }

  public final void onAnimationEnd(Animator animator) {
    // Reads the owner's field at callback time, so a null view is ignored.
    if (owner.starView == null) {
      return;
    }
    if (owner.starView.getVisibility() != View.GONE) {
      owner.starView.setVisibility(View.GONE);
    }
  }

  public final void onAnimationCancel(Animator animator) {
    if (owner.starView == null) {
      return;
    }
    if (owner.starView.getVisibility() != View.GONE) {
      owner.starView.setVisibility(View.GONE);
    }
  }

  public final void onAnimationRepeat(Animator animator) {
  }
}
