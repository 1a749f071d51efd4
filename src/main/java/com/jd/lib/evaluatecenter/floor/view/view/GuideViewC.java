/*
 * The plainer header for services already rated: a 24dp icon and a grey title in one row, with no
 * message. bindData sets both and makes the row visible.
 */
package com.jd.lib.evaluatecenter.floor.view.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.sdk.utils.DPIUtil;

/**
 * 已评价的服务楼层：只显示图标和服务名称
 */
public class GuideViewC extends LinearLayout {

    private ImageView iconIv;
    private TextView titleTv;

    public GuideViewC(Context context) {
        super(context);
        init(context);
    }

    public GuideViewC(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(DPIUtil.dip2px(15), DPIUtil.dip2px(12), DPIUtil.dip2px(15), DPIUtil.dip2px(12));

        iconIv = new ImageView(context);
        iconIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A fixed 24dp box; FIT_CENTER scales the icon into it and keeps its aspect ratio.
        addView(iconIv, new LayoutParams(DPIUtil.dip2px(24), DPIUtil.dip2px(24)));

        titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleTv.setTextColor(0xFF848484);
        // Zero width with weight 1 gives the title all the width after the icon and the 10dp
        // margin.
        LayoutParams titleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        titleParams.leftMargin = DPIUtil.dip2px(10);
        addView(titleTv, titleParams);
    }

    /**
     * Shows the view.
     *
     * @param drawableRes 图标
     * @param title       服务名称
     */
    public void bindData(int drawableRes, String title) {
        setVisibility(VISIBLE);
        iconIv.setImageResource(drawableRes);
        // A null title shows as empty text, and the row is shown either way.
        titleTv.setText(title == null ? "" : title);
    }
}
