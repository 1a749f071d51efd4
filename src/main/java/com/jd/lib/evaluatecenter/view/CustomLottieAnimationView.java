/*
 * A Lottie animation view that consumes every touch event without acting on it, and offers an
 * animation setter that returns false instead of throwing.
 */
package com.jd.lib.evaluatecenter.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.airbnb.lottie.LottieAnimationView;

public class CustomLottieAnimationView extends LottieAnimationView {
    public CustomLottieAnimationView(Context context) {
        super(context);
    }

    public CustomLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true without calling super claims each gesture for this view, so neither its
        // own touch handling nor its parent's onTouchEvent reacts to touches on it.
        return true;
    }

    /**
     * 设置动画，拦截 LottieAnimationView 抛出的异常
     *
     * @param animationName 动画文件名
     * @return 是否设置成功
     */
    public final boolean setAnimationSafely(String animationName) {
        try {
            // A null or empty name returns false and leaves the current animation untouched.
            if (!TextUtils.isEmpty(animationName)) {
                super.setAnimation(animationName);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
