/*
 * Defines StarStyle, the source of star drawables, animations and sizes used by ECRatingBar and
 * ECRatingBarWithAnim, and DefaultStarStyle, its one implementation here. DefaultStarStyle loads
 * its drawables and animation list lazily into static fields, so every instance shares one set.
 */
package com.jd.lib.evaluatecenter.view.star;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.jd.lib.evaluatecenter.R;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

public final class StarStyles {
  public static interface StarStyle {
    public Drawable[] getStarDrawables(Context context);

    public Drawable[] getNormalDrawables(Context context);

    public ArrayList<StarAnimInfo> getAnims();

    public int[] getFullSize();

    public int[] getAdaptiveSize();

    public int getLeftMargin();
  }

  public final static class DefaultStarStyle implements StarStyle {
    /**
     * Loaded with the Context of the first call and then reused for every caller.
     */
    private static Drawable[] starDrawables = null;
    private static Drawable[] normalDrawables = null;
    private static ArrayList<StarAnimInfo> animations = null;
    private boolean useAnim = true;

    /**
     * Element i is the lit drawable for star position i+1; ECRatingBar indexes positions 0 to 4,
     * so the array must have five entries.
     */
    public final Drawable[] getStarDrawables(Context context) {
      if (starDrawables != null) {
        return starDrawables;
      }
      starDrawables = new Drawable[5];
      starDrawables[0] = ContextCompat.getDrawable(context, R.drawable.lib_ec_star_large_1);
      starDrawables[1] = ContextCompat.getDrawable(context, R.drawable.lib_ec_star_large_2);
      starDrawables[2] = ContextCompat.getDrawable(context, R.drawable.lib_ec_star_large_3);
      starDrawables[3] = ContextCompat.getDrawable(context, R.drawable.lib_ec_star_large_4);
      starDrawables[4] = ContextCompat.getDrawable(context, R.drawable.lib_ec_star_large_5);
      return starDrawables;
    }

    public final Drawable[] getNormalDrawables(Context context) {
      if (normalDrawables != null) {
        return normalDrawables;
      }
      normalDrawables = new Drawable[5];
      // Every unlit position uses the same image resource.
      normalDrawables[0] = ContextCompat.getDrawable(context, R.drawable.lib_ec_star_large_normal);
      normalDrawables[1] = ContextCompat.getDrawable(context, R.drawable.lib_ec_star_large_normal);
      normalDrawables[2] = ContextCompat.getDrawable(context, R.drawable.lib_ec_star_large_normal);
      normalDrawables[3] = ContextCompat.getDrawable(context, R.drawable.lib_ec_star_large_normal);
      normalDrawables[4] = ContextCompat.getDrawable(context, R.drawable.lib_ec_star_large_normal);
      return normalDrawables;
    }

    /**
     * The list order is part of the contract: index 0 is the burst played at five stars, and index
     * n is the animation for level n.
     */
    public final ArrayList<StarAnimInfo> getAnims() {
      if (animations != null) {
        // useAnim is never changed from true here, so the cached list is returned.
        return useAnim ? animations : null;
      }
      animations = new ArrayList<StarAnimInfo>();
      animations.add(new StarAnimInfo("boom.json", 42, false));
      animations.add(new StarAnimInfo("star1.json", 22, true));
      animations.add(new StarAnimInfo("star2.json", 22, true));
      animations.add(new StarAnimInfo("star3.json", 22, true));
      animations.add(new StarAnimInfo("star4.json", 22, true));
      animations.add(new StarAnimInfo("star5.json", 22, true));
      return useAnim ? animations : null;
    }

    public final int[] getFullSize() {
      return new int[] {DPIUtil.dip2px(30.0F) * 5, DPIUtil.dip2px(20.0F) };
    }

    public final int[] getAdaptiveSize() {
      // With animations the adaptive size is 151 by 42 dp, matching the width of every
      // StarAnimInfo and the burst height, so the container can hold them.
      return useAnim ? new int[] {DPIUtil.dip2px(151.0F), DPIUtil.dip2px(42.0F)} : getFullSize();
    }

    public final int getLeftMargin() {
      return DPIUtil.dip2px(1.5F);
    }
  }
}
