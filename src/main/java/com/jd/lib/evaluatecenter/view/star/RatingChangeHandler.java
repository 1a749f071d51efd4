/*
 * Turns raw rating changes from the inner ECRatingBar into star levels for ECRatingBarWithAnim,
 * updating its currentLevel, calling its listener and playing the level and burst animations.
 */
package com.jd.lib.evaluatecenter.view.star;

import android.widget.RatingBar;

final class RatingChangeHandler implements RatingBar.OnRatingBarChangeListener {
  final ECRatingBarWithAnim owner;

  RatingChangeHandler(ECRatingBarWithAnim owner) {
    this.owner = owner;
  }

  public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    if (ratingBar == null) {
      return;
    }
    int progress = ratingBar.getProgress();
    // 用户选择时至少为一星
    if (fromUser && progress < 10) {
      ratingBar.setProgress(10);
      rating = ratingBar.getRating();
      fromUser = true;
      progress = ratingBar.getProgress();
    }

    progress += 5;
    // Uses the same nearest-star rounding as the bar: 46 plus 5 is 51, which gives level 5.
    int level = (int) Math.floor(progress / 10);
    // Only user changes that move to a new level act on it; a programmatic setProgress leaves
    // currentLevel untouched.
    if (fromUser && owner.currentLevel != level) {
      owner.currentLevel = level;
      if (owner.listener != null) {
        owner.listener.onRatingChanged(ratingBar, level, fromUser);
      }
      if (!fromUser) {
        return;
      }
      if (owner.animDisabled) {
        return;
      }
      if ((level - 1) >= 0 && level < owner.animList.size() && owner.animList != null && !owner.animList.isEmpty()) {
        StarAnimInfo starAnimInfo = owner.animList.get(level);
        if (starAnimInfo != null && starAnimInfo.positive) {
          ECRatingBarWithAnim.playAnim(starAnimInfo, owner.starView);
        }
      }
      // 满星时播放爆炸动画
      if (level == 5 && owner.animList != null && !owner.animList.isEmpty()) {
        StarAnimInfo starAnimInfo = owner.animList.get(0);
        if (starAnimInfo != null && !starAnimInfo.positive) {
          ECRatingBarWithAnim.playAnim(starAnimInfo, owner.boomView);
        }
      }
    }
  }
}
