/*
 * Draws a progress bar with a thumb icon and a text label. Callers call setMax and then
 * animateProgress. animateProgress captures max, the thumb's layout params and the track width,
 * then starts a ValueAnimator whose OfficerTaskProgressAnimListener sends each frame to
 * updateProgress. updateProgress sets the bar progress and moves the thumb by changing its left
 * margin. The thumb stays hidden until the first update, and the text until setProgressText.
 */
package com.jd.lib.evaluatecenter.view.custom;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.sdk.utils.DPIUtil;

public class OfficerTaskProgressBar extends LinearLayout {

    private View rootView;
    private ProgressBar progressBar;
    private ImageView thumbIcon;
    private TextView progressText;

    /**
     * Package-private because the listener divides by it. It is copied from the ProgressBar in
     * animateProgress, not set by setMax.
     */
    int max;
    /**
     * trackWidth and thumbParams are assigned only in animateProgress, so updateProgress works
     * only after that call.
     */
    private int trackWidth;
    private RelativeLayout.LayoutParams thumbParams;

    public OfficerTaskProgressBar(Context context) {
        super(context);

        initViews();
    }

    public OfficerTaskProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public OfficerTaskProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.lib_ec_officer_task_bar_view, this);
        progressBar = rootView.findViewById(R.id.lib_ec_officer_task_progress_bar);
        thumbIcon = rootView.findViewById(R.id.lib_ec_officer_task_progress_iv);
        progressText = rootView.findViewById(R.id.lib_ec_officer_task_progress_tv);

        thumbIcon.setVisibility(GONE);
        progressText.setVisibility(GONE);

        FontsUtil.changeTextFont(progressText, 4099);
    }

    public final void setProgressText(CharSequence text) {
        progressText.setVisibility(View.VISIBLE);
        progressText.setText(text);
    }

    public final void setMax(int max) {
        // A non-positive max is replaced by 1, so the duration calculation and the listener's
        // fraction never divide by zero.
        if (max <= 0) {
            max = 1;
        }

        progressBar.setMax(max);
    }

    public final void animateProgress(int progress) {
        max = progressBar.getMax();
        thumbParams = (RelativeLayout.LayoutParams) thumbIcon.getLayoutParams();
        Context context = getContext();
        Activity activity = context instanceof Activity ? (Activity) context : null;
        int screenWidth = DPIUtil.getAppWidth(activity);
        // The thumb's left margin runs from 0 to this width. When it is not positive, nothing is
        // animated or updated and the thumb stays hidden.
        trackWidth = screenWidth - DPIUtil.dip2px(144);
        if (trackWidth > 0) {
            if (progress > 0) {
                // The animation starts at 0.1 rather than 0; a progress of 0 or less skips it and
                // places the thumb at the start.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.1f, progress);
                valueAnimator.addUpdateListener(new OfficerTaskProgressAnimListener(this));
                // Integer milliseconds with a 200 ms floor. Example: progress 150 of max 300 gives
                // 500 ms, while progress 30 gives 100, raised to 200.
                valueAnimator.setDuration(Math.max((progress * 1000) / max, 200));
                valueAnimator.start();
            } else {
                updateProgress(0, 0.0);
            }
        }
    }

    final void updateProgress(int progress, double fraction) {
        progressBar.setProgress(progress);
        // Progress at or past max pins the thumb to the track end. Example: 350 of 300 with
        // trackWidth 600 puts it at 600.
        if (progress >= max) {
            thumbIcon.setVisibility(View.VISIBLE);
            thumbParams.leftMargin = trackWidth;
            thumbIcon.setLayoutParams(thumbParams);
        } else {
            if (progress >= 0) {
                thumbIcon.setVisibility(View.VISIBLE);
                // Example: trackWidth 600 and fraction 0.25 place the thumb at 150 px.
                thumbParams.leftMargin = (int) Math.floor(trackWidth * fraction);
                thumbIcon.setLayoutParams(thumbParams);
            } else {
                thumbIcon.setVisibility(View.GONE);
            }
        }
    }
}
