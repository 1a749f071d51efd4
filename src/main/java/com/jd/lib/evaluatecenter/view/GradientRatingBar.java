/*
 * The bar measures itself from the star size and gap rather than from a drawable. onDraw rebuilds
 * one shared Path for each star, paints it grey, then paints the lit fraction again through a
 * clip. The rating moves in half steps.
 */
package com.jd.lib.evaluatecenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.AttributeSet;

import com.weltetia.sdk.utils.DPIUtil;

/**
 * Five-star bar that draws its stars itself: lit stars are filled with an orange-to-red gradient
 * and the rest in grey. A half value lights half of a star. The bar reports user changes through
 * the stock OnRatingBarChangeListener.
 */
public class GradientRatingBar extends AppCompatRatingBar {
    private static final int STAR_COUNT = 5;
    private static final int START_COLOR = Color.parseColor("#FFFFA600");
    private static final int END_COLOR = Color.parseColor("#FFFF4F18");
    private static final int NORMAL_COLOR = Color.parseColor("#FFDADADA");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private int starSize;
    private int starGap;

    public GradientRatingBar(Context context) {
        super(context);
        init();
    }

    public GradientRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Each star is 12dp square with 3dp between stars.
        starSize = DPIUtil.dip2px(12f);
        starGap = DPIUtil.dip2px(3f);
        // The stock drawable is removed so that only the stars drawn in onDraw appear.
        setProgressDrawable(null);
        setNumStars(STAR_COUNT);
        // Half steps allow ratings such as 3.5, which onDraw shows as half a star.
        setStepSize(0.5f);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example with no padding and 24px stars and 6px gaps: 5 * 24 + 4 * 6 = 144 wide and 24
        // high.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * starGap;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        // resolveSize keeps this size unless the parent's spec is exact or smaller.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float rating = getRating();
        int top = getPaddingTop();
        int left = getPaddingLeft();
        for (int i = 0; i < STAR_COUNT; i++) {
            int x = left + i * (starSize + starGap);
            buildStar(x, top, starSize);
            // The whole star in grey first, then the lit part clipped over it. Rating 3.5 lights
            // stars 0-2 fully and the left half of star 3.
            paint.setShader(null);
            paint.setColor(NORMAL_COLOR);
            canvas.drawPath(starPath, paint);
            // Rating 3.5 gives 1 for stars 0-2, 0.5 for star 3 and 0 for star 4, since negatives
            // clamp to 0.
            float lit = Math.min(1f, Math.max(0f, rating - i));
            if (lit > 0f) {
                canvas.save();
                // Only the left lit part of the star's square is drawn. save and restore keep the
                // clip from reaching the next star.
                canvas.clipRect(x, top, x + starSize * lit, top + starSize);
                // The gradient runs corner to corner within each star, so every lit star has the
                // same orange-to-red sweep.
                paint.setShader(new LinearGradient(x, top, x + starSize, top + starSize,
                        START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
                canvas.drawPath(starPath, paint);
                canvas.restore();
            }
        }
    }

    /**
     * Five-pointed star inside the size x size square at (x, y), first point up.
     */
    private void buildStar(float x, float y, float size) {
        starPath.reset();
        float cx = x + size / 2f;
        float cy = y + size / 2f;
        float outer = size / 2f;
        // The inner corners sit at 0.4 of the outer radius.
        float inner = outer * 0.4f;
        for (int p = 0; p < 10; p++) {
            // Ten corners 36 degrees apart alternate outer and inner. They start at -90 degrees,
            // so the first point is straight up.
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : inner;
            float px = cx + (float) (r * Math.cos(angle));
            float py = cy + (float) (r * Math.sin(angle));
            if (p == 0) {
                starPath.moveTo(px, py);
            } else {
                starPath.lineTo(px, py);
            }
        }
        starPath.close();
    }
}
