/*
 * Builds a centered vertical column in code, with no layout file: an icon, a failure text and a
 * retry button, stacked in the order init adds them. Both constructors end in init, so retryButton
 * is always set before setCanRetry or setOnRetryListener can run. The two setters act on that one
 * button independently and may be called in any order.
 */
package com.jd.lib.evaluatecenter.core.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 列表内的错误提示：错误图标、提示文字和“重新加载”按钮。
 * 按钮只在可重试时显示（setCanRetry），点击交给 setOnRetryListener 设置的监听。
 */
public class ErrorView extends LinearLayout {

    private Button retryButton;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Equal top and bottom padding of 60 dp, passed through DPIUtil.dip2px like every other
        // size here.
        setPadding(0, DPIUtil.dip2px(60), 0, DPIUtil.dip2px(60));

        // 错误图标
        ImageView errorIcon = new ImageView(context);
        errorIcon.setImageResource(com.weltetia.common.R.drawable.y_03);
        addView(errorIcon, new LayoutParams(DPIUtil.dip2px(100), DPIUtil.dip2px(100)));

        // 提示文字
        TextView errorText = new TextView(context);
        errorText.setText(R.string.lib_ec_network_request_failed);
        errorText.setTextColor(ContextCompat.getColor(context, com.weltetia.common.R.color.c_848484));
        // Text sizes use COMPLEX_UNIT_SP, so they follow the user's font scale.
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = DPIUtil.dip2px(10);
        addView(errorText, textParams);

        // 重试按钮，默认不显示
        retryButton = new Button(context);
        retryButton.setText("重新加载");
        retryButton.setTextColor(ContextCompat.getColor(context, com.weltetia.common.R.color.c_f23030));
        retryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        retryButton.setBackgroundResource(com.weltetia.common.R.drawable.button_u_02);
        // GONE rather than INVISIBLE, so a non-retryable error takes no space for the button;
        // setCanRetry shows it.
        retryButton.setVisibility(View.GONE);
        LayoutParams buttonParams = new LayoutParams(DPIUtil.dip2px(100), DPIUtil.dip2px(32));
        buttonParams.topMargin = DPIUtil.dip2px(15);
        addView(retryButton, buttonParams);
    }

    /**
     * 是否显示重试按钮
     */
    public void setCanRetry(boolean canRetry) {
        retryButton.setVisibility(canRetry ? View.VISIBLE : View.GONE);
    }

    /**
     * 重试按钮的点击监听
     */
    public void setOnRetryListener(View.OnClickListener listener) {
        // The listener covers the button only, not the rest of the view, and a GONE button
        // receives no taps.
        retryButton.setOnClickListener(listener);
    }
}
