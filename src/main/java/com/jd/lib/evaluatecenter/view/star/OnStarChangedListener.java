/*
 * Receives the rounded star level rather than raw rating-bar progress.
 */
package com.jd.lib.evaluatecenter.view.star;

import android.widget.RatingBar;

public interface OnStarChangedListener {
  public void onRatingChanged(RatingBar ratingBar, int progress, boolean isDrag);
}
