/*
 * A service-floor header built in code: a 32dp icon on the left, and a column with a bold title
 * over a grey message. bindData sets all three on each call, so a recycled view never keeps an old
 * icon, title or message.
 */
package com.jd.lib.evaluatecenter.floor.view.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.sdk.utils.DPIUtil;

/**
 * 服务楼层标题：图标、服务名称，下方为说明文案（可含京豆高亮）
 */
public class GuideViewB extends LinearLayout {

    private ImageView iconIv;
    private TextView titleTv;
    private TextView messageTv;

    public GuideViewB(Context context) {
        super(context);
        init(context);
    }

    public GuideViewB(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(DPIUtil.dip2px(15), DPIUtil.dip2px(12), DPIUtil.dip2px(15), DPIUtil.dip2px(8));

        iconIv = new ImageView(context);
        // FIT_CENTER scales the icon into the 32dp box and keeps its aspect ratio.
        iconIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(iconIv, new LayoutParams(DPIUtil.dip2px(32), DPIUtil.dip2px(32)));

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(VERTICAL);
        // Zero width with weight 1 gives the text column the width left after the icon and its
        // 10dp margin.
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        textParams.leftMargin = DPIUtil.dip2px(10);
        addView(textLayout, textParams);

        titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleTv.setTextColor(0xFF262626);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        textLayout.addView(titleTv);

        messageTv = new TextView(context);
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        messageTv.setTextColor(0xFF848484);
        textLayout.addView(messageTv);
    }

    /**
     * Shows the view. The message may carry html font tags (the trade floor highlights the bean
     * count that way); an empty message is hidden.
     *
     * @param drawableRes 图标
     * @param title       服务名称
     * @param message     说明文案
     */
    public void bindData(int drawableRes, String title, String message) {
        setVisibility(VISIBLE);
        iconIv.setImageResource(drawableRes);
        // A null title becomes empty text. The title is never hidden, so its line stays even when
        // blank.
        titleTv.setText(title == null ? "" : title);
        if (TextUtils.isEmpty(message)) {
            // With the message gone, the title sits alone in the column, which the row's vertical
            // gravity centres against the icon.
            messageTv.setVisibility(GONE);
        } else {
            messageTv.setVisibility(VISIBLE);
            messageTv.setText(Html.fromHtml(message));
        }
    }
}
