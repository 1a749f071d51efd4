/*
 * Full-screen gesture guide that stays hidden until show() makes it visible and starts its main
 * animator set. That set first fades in a backdrop to 0.75 alpha along with a tip, a hand and an
 * arrow. It then fades the arrow out while moving the hand's Y from dip2px(200) to dip2px(220).
 * Further animators are handed to listener objects, each given this view and another animator or
 * set, and the chain ends with a fadeOut set whose listener receives this view. The view's own
 * click listener is a DropDownDismissListener.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.R;
import com.weltetia.sdk.utils.DPIUtil;

public class DropDownViewGuide extends RelativeLayout {
    private LinearLayout container;
    private SimpleDraweeView tipView;
    private SimpleDraweeView handView;
    private SimpleDraweeView arrowView;
    AnimatorSet animatorSet;
    long startTime;
    int phase = 0;

    public DropDownViewGuide(Context context) {
        super(context);
        setupViews(context);
    }

    public DropDownViewGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    private void setupViews(Context context) {
        // With no context nothing is inflated and animatorSet stays null, so show() only reveals
        // an empty view.
        if (context == null) {
            setVisibility(View.GONE);
        } else {
            // Hidden in both branches; show() is the only place in this class that makes the view
            // visible.
            setVisibility(View.GONE);
            View v = inflate(context, R.layout.lib_ec_drop_down, null);
            container = v.findViewById(R.id.lib_ec_dropDown_bg);
            tipView = v.findViewById(R.id.lib_ec_dropDown_tip);
            // The casts require the tip and the hand to sit in LinearLayouts in lib_ec_drop_down.
            // The tip's left margin is half the app width minus dip2px(64): if getAppWidth returns
            // 1080 and dip2px(64) returns 192, the margin is 348.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tipView.getLayoutParams();
            int screenWidth = DPIUtil.getAppWidth(context instanceof Activity ? (Activity)context : null);
            layoutParams.setMargins(screenWidth/2 - DPIUtil.dip2px(64), DPIUtil.dip2px(160), 0, 0);
            tipView.setLayoutParams(layoutParams);

            handView = v.findViewById(R.id.lib_ec_dropDown_hand);
            LinearLayout.LayoutParams handParams = (LinearLayout.LayoutParams) handView.getLayoutParams();
            // The hand's left edge starts at half the app width.
            handParams.setMargins(screenWidth/2, DPIUtil.dip2px(18), 0, 0);
            handView.setLayoutParams(handParams);

            arrowView = v.findViewById(R.id.lib_ec_dropDown_arrow);

            ObjectAnimator fadeInContainer = ObjectAnimator.ofFloat(container, "alpha", 0.0f, 0.75f);
            ObjectAnimator fadeInTip = ObjectAnimator.ofFloat(tipView, "alpha", 0.0f, 1.0f);
            ObjectAnimator fadeInHand = ObjectAnimator.ofFloat(handView, "alpha", 0.0f, 1.0f);
            ObjectAnimator fadeInArrow = ObjectAnimator.ofFloat(arrowView, "alpha", 0.0f, 1.0f);
            final AnimatorSet fadeIn = new AnimatorSet();
            fadeIn.play(fadeInContainer).with(fadeInTip).with(fadeInHand).with(fadeInArrow);
            // A duration set on the AnimatorSet applies to all four fades.
            fadeIn.setDuration(166);

            ObjectAnimator fadeOutArrow = ObjectAnimator.ofFloat(arrowView, "alpha", 1.0f, 0.0f);
            fadeOutArrow.setDuration(500);

            final ObjectAnimator reFadeInArrow = ObjectAnimator.ofFloat(arrowView, "alpha", 0.0f, 1.0f);
            reFadeInArrow.setDuration(333);
            fadeOutArrow.addListener(new GuideRepeatListener(this, reFadeInArrow));

            // The Y values are absolute positions, not offsets, so the hand always moves between
            // the same two heights.
            ObjectAnimator handToDown = ObjectAnimator.ofFloat(handView, "Y", DPIUtil.dip2px(200), DPIUtil.dip2px(220));
            handToDown.setDuration(500);

            ObjectAnimator handReset = ObjectAnimator.ofFloat(handView, "Y", DPIUtil.dip2px(220), DPIUtil.dip2px(200));
            // A 1 ms duration makes this a near-instant jump back to the starting height.
            handReset.setDuration(1);

            ObjectAnimator handFadeOut = ObjectAnimator.ofFloat(handView, "alpha", 1.0f, 0.0f);
            handFadeOut.setDuration(166);

            ObjectAnimator handFadeIn = ObjectAnimator.ofFloat(handView, "alpha", 0.0f, 1.0f);
            handFadeIn.setDuration(166);

            handToDown.addListener(new GuidePulseListener(this, handFadeOut));
            handFadeOut.addListener(new GuideWobbleListener(this, handReset));
            handReset.addListener(new GuideBounceListener(this, handFadeIn));

            animatorSet = new AnimatorSet();
            // Main run: fadeIn plays first, then the arrow fade-out and the hand move play
            // together.
            animatorSet.play(fadeOutArrow).with(handToDown).after(fadeIn);
            animatorSet.addListener(new GuideDurationListener(this));

            final AnimatorSet dropDownAnim = new AnimatorSet();
            // Plays the same two animators as the main run, after a 666 ms delay.
            dropDownAnim.play(fadeOutArrow).with(handToDown).after(666);

            ObjectAnimator fadeOutContainer = ObjectAnimator.ofFloat(container, "alpha", 0.75f, 0.0f);
            ObjectAnimator fadeOutTip = ObjectAnimator.ofFloat(tipView, "alpha", 1.0f, 0.0f);
            ObjectAnimator fadeOutHand = ObjectAnimator.ofFloat(handView, "alpha", 1.0f, 0.0f);
            ObjectAnimator fadeOutArrowEnd = ObjectAnimator.ofFloat(arrowView, "alpha", 1.0f, 0.0f);
            final AnimatorSet fadeOut = new AnimatorSet();
            // The 166 ms applies to each fade, and they start 666 ms after the set does.
            fadeOut.setDuration(166);
            fadeOut.play(fadeOutContainer).with(fadeOutTip).with(fadeOutHand).with(fadeOutArrowEnd).after(666);
            fadeOut.addListener(new GuideHideOnEndListener(this));

            handFadeIn.addListener(new GuideSequenceListener(this, dropDownAnim, fadeOut));
            setOnClickListener(new DropDownDismissListener(this));
            addView(v, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public final void show() {
        setVisibility(View.VISIBLE);
        if (animatorSet != null) {
            animatorSet.start();
        }
    }
}
