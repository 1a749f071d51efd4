/*
 * Wraps an ECRatingBar with two Lottie views stacked in the same RelativeLayout, one for per-level
 * star animations and one for a full-rating burst. User changes reach RatingChangeHandler, which
 * reads this class's package-private fields to notify the listener and play animations. The hide
 * listeners set each Lottie view back to GONE when its animation ends or is cancelled.
 * setAnimFlags must be called before setStyle, since setStyle reads animEnabled to decide whether
 * to replay the current level.
 */
package com.jd.lib.evaluatecenter.view.star;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.view.CustomLottieAnimationView;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

public class ECRatingBarWithAnim extends RelativeLayout {
  int currentLevel;
  // 为true时点击星星不播放动画
  boolean animDisabled;
  private ECRatingBar ratingBar;
  ArrayList<StarAnimInfo> animList;
  CustomLottieAnimationView starView;
  CustomLottieAnimationView boomView;
  // 为true时设置样式后按当前星级播放动画
  private boolean animEnabled;
  OnStarChangedListener listener;
  // 动画结束后隐藏星星动画视图
  private Animator.AnimatorListener hideStarListener = new HideStarAnimListener(this);

  // 动画结束后隐藏爆炸动画视图
  private Animator.AnimatorListener hideBoomListener = new HideBoomAnimListener(this);

  public ECRatingBarWithAnim(Context context) {
    super(context);
    initViews(context);
  }

  public ECRatingBarWithAnim(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  /**
   * Both Lottie views start hidden and are added after the rating bar, so they draw above it.
   */
  private void initViews(Context context) {
    ratingBar = new ECRatingBar(context);
    addView(ratingBar);
    starView = (CustomLottieAnimationView) View.inflate(getContext(), R.layout.lib_ecv_lottie, null);
    boomView = (CustomLottieAnimationView) View.inflate(getContext(), R.layout.lib_ecv_lottie, null);
    starView.setVisibility(View.GONE);
    starView.addAnimatorListener(hideStarListener);
    boomView.setVisibility(View.GONE);
    boomView.addAnimatorListener(hideBoomListener);
    addView(starView);
    addView(boomView);
    ratingBar.setOnRatingBarChangeListener(new RatingChangeHandler(this));
  }

  /**
   * Plays nothing if the view is null or the asset fails to load; otherwise it sizes the view from
   * the info's dp width and height, for example 151 by 22 dp for a star animation, and centers it
   * vertically.
   */
  static void playAnim(StarAnimInfo starAnimInfo, CustomLottieAnimationView view) {
    if (view != null && view.setAnimationSafely(starAnimInfo.fileName)) {
      if (view.getVisibility() != VISIBLE) {
        view.setVisibility(VISIBLE);
      }
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DPIUtil.dip2px(starAnimInfo.width),
          DPIUtil.dip2px(starAnimInfo.height));
      lp.addRule(RelativeLayout.CENTER_VERTICAL);
      view.setLayoutParams(lp);
      view.playAnimation();
    }
  }

  public final void setAnimFlags(boolean enable, boolean disable) {
    animEnabled = enable;
    animDisabled = disable;
  }

  public final void setStyle(StarStyles.StarStyle style) {
    animList = style.getAnims();
    int[] fullSize = style.getFullSize();
    int[] adaptiveSize = style.getAdaptiveSize();

    ViewGroup.LayoutParams vps = getLayoutParams();
    // The container takes the larger of each dimension; for the default style with animations that
    // is 151 by 42 dp against 150 by 20 dp, so the burst fits. getLayoutParams must already be
    // non-null here.
    vps.width = Math.max(fullSize[0], adaptiveSize[0]);
    vps.height = Math.max(fullSize[1], adaptiveSize[1]);
    setLayoutParams(vps);

    if (ratingBar != null) {
      ratingBar.setStyle(style);
    }
    if (!animEnabled || ratingBar == null) {
      return;
    }
    // 当前星级
    int level = ratingBar.getProgress();
    if (level > 0) {
      level += 5;
      level = (int) Math.floor(level / 10);
    }
    // 星星点亮动画
    if ((level - 1) >= 0 && level < animList.size() && animList != null && !animList.isEmpty()) {
      StarAnimInfo starAnimInfo = animList.get(level);
      if (starAnimInfo != null && starAnimInfo.positive) {
        playAnim(starAnimInfo, starView);
      }
    }
    // 满星时播放爆炸动画
    if (level == 5 && animList != null && !animList.isEmpty()) {
      StarAnimInfo starAnimInfo = animList.get(0);
      if (starAnimInfo != null && !starAnimInfo.positive) {
        playAnim(starAnimInfo, boomView);
      }
    }
  }

  public final void setOnStarChangedListener(OnStarChangedListener listener) {
    this.listener = listener;
  }

  public final void setProgress(int progress) {
    if (ratingBar != null) {
      ratingBar.setProgress(progress);
    }
  }

  public final int getProgress() {
    // Falls back to 50, which is five full stars at 10 progress per star.
    return ratingBar != null ? ratingBar.getProgress() : 50;
  }
}
