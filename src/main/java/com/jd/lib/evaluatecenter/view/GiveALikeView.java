/*
 * Like button: a FrameLayout holding one CheckedImageView. Its StateListDrawable shows a red heart
 * when checked and a grey heart otherwise. setChecked changes the state, and only a turn to liked
 * while on screen plays a bounce. The bounce first shrinks to 0.7 over 100ms, then, chained by
 * ChainAnimatorListener, swings 0.7 to 1.2 to 1 over 300ms. The view sets no click handling of its
 * own.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 点赞按钮：一个可选中的心形图标，变为已赞时播放一次缩放动画
 */
public class GiveALikeView extends FrameLayout {
    private static final int LIKED_COLOR = Color.parseColor("#FFF0250F");
    private static final int NORMAL_COLOR = Color.parseColor("#FF8C8C8C");
    /**
     * The heart path is drawn in a 100 x 100 space. PathShape scales it to the drawable's bounds,
     * and FIT_CENTER fits that to the view.
     */
    private static final float HEART_SIZE = 100f;

    //心形图标，选中状态即点赞状态
    CheckedImageView checkBox;
    //第二段动画：放大回弹
    Animator numberAnimator;
    //第一段动画：缩小
    private Animator shrinkAnimator;

    public GiveALikeView(Context context) {
        super(context);
        initView(context);
    }

    public GiveALikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        checkBox = new CheckedImageView(context);
        checkBox.setScaleType(ImageView.ScaleType.FIT_CENTER);
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first state that matches, and the empty set matches every
        // state. So the checked entry must come before it, or the grey heart would always show.
        drawable.addState(CheckedImageView.CHECKED_STATE_SET, createHeart(LIKED_COLOR));
        drawable.addState(new int[0], createHeart(NORMAL_COLOR));
        checkBox.setImageDrawable(drawable);
        addView(checkBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // Shrink, then spring back past full size; ChainAnimatorListener runs the two in sequence.
        AnimatorSet shrink = new AnimatorSet();
        shrink.playTogether(ObjectAnimator.ofFloat(checkBox, "scaleX", 1f, 0.7f),
                ObjectAnimator.ofFloat(checkBox, "scaleY", 1f, 0.7f));
        shrink.setDuration(100L);
        shrink.addListener(new ChainAnimatorListener(this));
        shrinkAnimator = shrink;
        AnimatorSet grow = new AnimatorSet();
        grow.playTogether(ObjectAnimator.ofFloat(checkBox, "scaleX", 0.7f, 1.2f, 1f),
                ObjectAnimator.ofFloat(checkBox, "scaleY", 0.7f, 1.2f, 1f));
        grow.setDuration(300L);
        grow.addListener(new EmptyAnimatorListener(this));
        numberAnimator = grow;
    }

    private static ShapeDrawable createHeart(int color) {
        Path path = new Path();
        // The outline starts at the bottom tip, passes the left lobe to the dip at the top middle,
        // then returns down the right lobe.
        path.moveTo(50f, 90f);
        path.cubicTo(10f, 62f, 0f, 40f, 8f, 24f);
        path.cubicTo(18f, 6f, 42f, 6f, 50f, 26f);
        path.cubicTo(58f, 6f, 82f, 6f, 92f, 24f);
        path.cubicTo(100f, 40f, 90f, 62f, 50f, 90f);
        path.close();
        ShapeDrawable heart = new ShapeDrawable(new PathShape(path, HEART_SIZE, HEART_SIZE));
        heart.getPaint().setColor(color);
        heart.setIntrinsicWidth((int) HEART_SIZE);
        heart.setIntrinsicHeight((int) HEART_SIZE);
        return heart;
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /**
     * The animation plays only when the state turns to liked while the view is on screen, so rows
     * bound with a liked state do not animate.
     */
    public void setChecked(boolean checked) {
        // Computed before setChecked, since after it the old state is gone.
        boolean becomeLiked = checked && !checkBox.isChecked();
        checkBox.setChecked(checked);
        if (becomeLiked && isShown()) {
            // Cancelling both restarts the bounce from the start, even if a tap lands
            // mid-animation.
            shrinkAnimator.cancel();
            numberAnimator.cancel();
            shrinkAnimator.start();
        }
    }
}
