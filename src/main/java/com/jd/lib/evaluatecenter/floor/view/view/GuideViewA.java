/*
 * A row with a bold guide text that takes the free width and a red reward hint at the right end.
 * bindData fills both texts and makes the row visible.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.sdk.utils.DPIUtil;

/**
 * 楼层引导语：左侧为引导文案，右侧为京豆奖励提示
 */
public class GuideViewA extends LinearLayout {

    private TextView guideTv;
    private TextView rewardTv;

    public GuideViewA(Context context) {
        super(context);
        init(context);
    }

    public GuideViewA(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(DPIUtil.dip2px(15), DPIUtil.dip2px(12), DPIUtil.dip2px(15), DPIUtil.dip2px(4));

        guideTv = new TextView(context);
        guideTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        guideTv.setTextColor(0xFF262626);
        guideTv.setTypeface(Typeface.DEFAULT_BOLD);
        // Zero width with weight 1 gives the guide text whatever width the reward hint and its
        // 10dp margin leave.
        addView(guideTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rewardTv = new TextView(context);
        rewardTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        rewardTv.setTextColor(0xFFF0250F);
        rewardTv.setGravity(Gravity.END);
        LayoutParams rewardParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rewardParams.leftMargin = DPIUtil.dip2px(10);
        addView(rewardTv, rewardParams);
    }

    /**
     * Shows the view. An empty part hides only its own text; the reward text may carry html font
     * tags.
     *
     * @param guideMessage    引导文案
     * @param jingBeanMessage 京豆奖励提示，可为 null
     */
    public void bindData(String guideMessage, String jingBeanMessage) {
        // The row is shown even when both texts are empty.
        setVisibility(VISIBLE);
        if (TextUtils.isEmpty(guideMessage)) {
            // INVISIBLE rather than GONE keeps the guide text's weighted space, so the reward hint
            // stays at the right edge.
            guideTv.setVisibility(INVISIBLE);
        } else {
            guideTv.setVisibility(VISIBLE);
            guideTv.setText(guideMessage);
        }
        if (TextUtils.isEmpty(jingBeanMessage)) {
            // GONE also drops the hint's 10dp margin, so the guide text can use the full width.
            rewardTv.setVisibility(GONE);
        } else {
            rewardTv.setVisibility(VISIBLE);
            // Parsed as html, so markup in the text shows as styling and not as raw tags.
            rewardTv.setText(Html.fromHtml(jingBeanMessage));
        }
    }
}
