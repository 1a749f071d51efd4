/*
 * Stacks four views in a FrameLayout, sized from 48dp rounded to pixels: a full-width background,
 * square back and share icons at the sides, and a centred one-line title with side margins of that
 * height, which keeps it clear of the icons.
 */
package com.weltetia.common.unification;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for the host's title bar that can sit under the status bar: a 48dp bar over a
 * background view (titleBg), with a back icon, the title and a share icon as public fields.
 */
public class StatusBarHintTitle extends FrameLayout {

    public View titleBg;
    public TextView titleTextView;
    public ImageView leftImageView;
    public ImageView rightImageView;

    public StatusBarHintTitle(Context context) {
        this(context, null);
    }

    public StatusBarHintTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = (int) (48 * getResources().getDisplayMetrics().density + 0.5f);

        titleBg = new View(context);
        titleBg.setBackgroundColor(Color.WHITE);
        addView(titleBg, new LayoutParams(LayoutParams.MATCH_PARENT, height));

        leftImageView = new ImageView(context);
        leftImageView.setImageResource(com.weltetia.common.R.drawable.common_title_back_selector);
        leftImageView.setScaleType(ImageView.ScaleType.CENTER);
        addView(leftImageView, new LayoutParams(height, height, Gravity.LEFT | Gravity.CENTER_VERTICAL));

        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setTextColor(Color.parseColor("#262626"));
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.CENTER);
        titleParams.leftMargin = height;
        titleParams.rightMargin = height;
        addView(titleTextView, titleParams);

        rightImageView = new ImageView(context);
        rightImageView.setImageResource(com.weltetia.common.R.drawable.common_forward_normal);
        rightImageView.setScaleType(ImageView.ScaleType.CENTER);
        addView(rightImageView, new LayoutParams(height, height, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    public void setTitleText(String text) {
        titleTextView.setText(text);
    }

    /** Sets the background behind the bar (a colour or drawable resource). */
    public void setTitleBackGroundResource(int resId) {
        titleBg.setBackgroundResource(resId);
    }
}
