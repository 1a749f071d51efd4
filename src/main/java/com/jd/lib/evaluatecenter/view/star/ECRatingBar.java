/*
 * Draws a five-star rating bar by hand: init drops the stock progress drawable, onDraw rounds
 * progress to whole stars and paints lit or unlit drawables from a StarStyle, and setStyle sizes
 * the view from that style. Nothing is drawn while the style is null.
 */
package com.jd.lib.evaluatecenter.view.star;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.weltetia.sdk.utils.DPIUtil;

public class ECRatingBar extends AppCompatRatingBar {
  private StarStyles.StarStyle style;

  public ECRatingBar(Context context) {
    super(context);
    init();
  }

  public ECRatingBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    setIsIndicator(false);
    setNumStars(5);
    // With no progress drawable, onDraw is the only painting.
    setProgressDrawable(null);
    setRating(5);
    setStepSize(0.1f);
  }

  protected synchronized void onDraw(Canvas canvas) {
    if (this.style == null) {
      return;
    }
    canvas.save();
    int x = getPaddingLeft();
    for (int index = 0; index < 5; index++) {
      // Rounds to the nearest star at 10 progress per star: 34 becomes 39 and then 3, while 35
      // becomes 40 and then 4.
      int level = getProgress();
      if (level > 0) {
        level += 5;
        level = (int) Math.floor(level / 10);
      }
      if (level <= 5) {
        Drawable d;
        if (index < level) {
          d = style.getStarDrawables(getContext())[index];
        } else {
          d = style.getNormalDrawables(getContext())[index];
        }
        if (d != null) {
          // Each star is drawn at two thirds of its intrinsic size and is followed by a 12 dp gap.
          d.setBounds(x, getPaddingTop(), x + d.getIntrinsicWidth() * 2 / 3, getPaddingTop() + d.getIntrinsicHeight() * 2 / 3);
          x += d.getIntrinsicWidth() * 2 / 3 + DPIUtil.dip2px(12.0F);
          d.draw(canvas);
        }
      }
    }
    canvas.restore();
  }

  public final void setStyle(StarStyles.StarStyle style) {
    this.style = style;
    if (style != null) {
      int[] fullSize = style.getFullSize();
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(fullSize[0], fullSize[1]);
      lp.addRule(RelativeLayout.CENTER_VERTICAL);
      lp.leftMargin = style.getLeftMargin();
      setLayoutParams(lp);
    }
  }
}
