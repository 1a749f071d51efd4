package com.weltetia.common.unification.title.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the host's themed title bar: a 48dp RelativeLayout with a back icon on the left, the
 * title in the middle and, on the right, an icon (hidden until shown) and a text button. The title and
 * the right text come from the layout's titleText and rightTv1Text attributes or from the setters.
 */
public class JdThemeTitle extends RelativeLayout {

    private static final int TEXT_COLOR = Color.parseColor("#262626");

    private final ImageView leftIv1;
    private final TextView titleTv;
    private final ImageView rightIv1;
    private final TextView rightTv1;

    public JdThemeTitle(Context context) {
        this(context, null);
    }

    public JdThemeTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = dp(48);

        leftIv1 = new ImageView(context);
        leftIv1.setImageResource(com.weltetia.common.R.drawable.common_title_back_selector);
        leftIv1.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams leftParams = new LayoutParams(height, height);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftIv1, leftParams);

        titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTv.setSingleLine(true);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        titleParams.addRule(CENTER_IN_PARENT);
        titleParams.leftMargin = height;
        titleParams.rightMargin = height;
        addView(titleTv, titleParams);

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        rightIv1 = new ImageView(context);
        rightIv1.setImageResource(com.weltetia.common.R.drawable.common_forward_normal);
        rightIv1.setScaleType(ImageView.ScaleType.CENTER);
        rightIv1.setVisibility(GONE);
        right.addView(rightIv1, new LinearLayout.LayoutParams(height, height));
        rightTv1 = new TextView(context);
        rightTv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTv1.setGravity(Gravity.CENTER);
        rightTv1.setPadding(dp(12), 0, dp(12), 0);
        right.addView(rightTv1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(right, rightParams);

        TypedArray a = context.obtainStyledAttributes(attrs, com.weltetia.common.R.styleable.JdThemeTitle);
        titleTv.setText(a.getText(com.weltetia.common.R.styleable.JdThemeTitle_titleText));
        rightTv1.setText(a.getText(com.weltetia.common.R.styleable.JdThemeTitle_rightTv1Text));
        a.recycle();
        applyTheme();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The only look there is: no theme server, so every theme is the default one. */
    private void applyTheme() {
        setBackgroundColor(Color.WHITE);
        titleTv.setTextColor(TEXT_COLOR);
        rightTv1.setTextColor(TEXT_COLOR);
    }

    /** Re-applies the title's theme after a theme change. */
    public void notifyChange() {
        applyTheme();
        invalidate();
    }

    public void setTitleText(String text) {
        titleTv.setText(text);
    }

    public void setTitleText(int resId) {
        titleTv.setText(resId);
    }

    public void setLeftIv1ClickListener(View.OnClickListener listener) {
        leftIv1.setOnClickListener(listener);
    }

    /** The icon stays as it is; callers show it through getRight1ImageView(). */
    public void setRightIv1ClickListener(View.OnClickListener listener) {
        rightIv1.setOnClickListener(listener);
    }

    public void setRightTv1ClickListener(View.OnClickListener listener) {
        rightTv1.setOnClickListener(listener);
    }

    public void setRightTv1Text(String text) {
        rightTv1.setText(text);
    }

    public void setRightTv1Visibility(int visibility) {
        rightTv1.setVisibility(visibility);
    }

    public ImageView getRight1ImageView() {
        return rightIv1;
    }

    public TextView getRight1TextView() {
        return rightTv1;
    }
}
