package com.weltetia.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the host's plain title bar: a 48dp RelativeLayout with a back icon, the title and a
 * right text button, reporting taps to an OnTitleClickListener (back only) or a TitleClickListener.
 */
public class TempTitle extends RelativeLayout {

    /** Told when the back icon is tapped. */
    public interface OnTitleClickListener {
        void onTitleBack();
    }

    /** Told when the left (back) or the right button is tapped. */
    public interface TitleClickListener {
        void onLeftClicked();

        void onRightClicked();
    }

    private final ImageView left;
    private final TextView title;
    private final TextView right;
    private OnTitleClickListener onTitleClickListener;
    private TitleClickListener titleClickListener;

    public TempTitle(Context context) {
        this(context, null);
    }

    public TempTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = (int) (48 * getResources().getDisplayMetrics().density + 0.5f);
        int textColor = Color.parseColor("#262626");
        setBackgroundColor(Color.WHITE);

        left = new ImageView(context);
        left.setImageResource(com.weltetia.common.R.drawable.common_title_back_selector);
        left.setScaleType(ImageView.ScaleType.CENTER);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTitleClickListener != null) {
                    onTitleClickListener.onTitleBack();
                }
                if (titleClickListener != null) {
                    titleClickListener.onLeftClicked();
                }
            }
        });
        LayoutParams leftParams = new LayoutParams(height, height);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(left, leftParams);

        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(textColor);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        titleParams.addRule(CENTER_IN_PARENT);
        titleParams.leftMargin = height;
        titleParams.rightMargin = height;
        addView(title, titleParams);

        right = new TextView(context);
        right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        right.setTextColor(textColor);
        right.setGravity(Gravity.CENTER);
        right.setMinWidth(height);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onRightClicked();
                }
            }
        });
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(right, rightParams);
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        onTitleClickListener = listener;
    }

    public void setOnTitleClickListener(TitleClickListener listener) {
        titleClickListener = listener;
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setTitleText(int resId) {
        title.setText(resId);
    }

    public void setLeftEnabled(boolean enabled) {
        left.setEnabled(enabled);
    }

    public void setRightEnabled(boolean enabled) {
        right.setEnabled(enabled);
    }

    public void setRightVisibility(int visibility) {
        right.setVisibility(visibility);
    }
}
