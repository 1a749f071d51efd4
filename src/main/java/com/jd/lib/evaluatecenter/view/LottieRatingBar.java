/*
 * Compound view that inflates a layout holding a GradientRatingBar and a Lottie animation view
 * into itself. Each of the three constructors runs initView. Callers work with the stars through
 * getRatingBar, and they start the animation on its own with playAnimation.
 */
package com.jd.lib.evaluatecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.jd.lib.evaluatecenter.R;

public class LottieRatingBar extends RelativeLayout {
    private GradientRatingBar ratingBar;
    private LottieAnimationView lottieView;
    private Context context;

    public LottieRatingBar(Context context) {
        super(context);
        initView(context);
    }

    public LottieRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LottieRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        // With attachToRoot true the layout's children are added to this RelativeLayout, so
        // rootView is this view and the lookups search its new children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.lib_ec_view_lottie_bar, this, true);
        ratingBar = rootView.findViewById(R.id.rating_bar);
        lottieView = rootView.findViewById(R.id.lottie_view);
    }

    public final void playAnimation() {
        // The animation view is looked up by id and may be null, so playing it is skipped in that
        // case.
        if (lottieView != null) {
            lottieView.playAnimation();
        }
    }

    public final GradientRatingBar getRatingBar() {
        return ratingBar;
    }

    public final void resetRating() {
        // There is no null check here, so the inflated layout must contain the rating_bar id.
        ratingBar.setRating(0);
    }
}
